/*
 * Declares one shared default ConfigValue constant, built from the argument 27.
 */
package com.privetra.support;

public interface Constants4 {
    ConfigValue DEFAULT_CONFIG = new ConfigValue(27);
}
