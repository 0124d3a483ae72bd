/*
 * Holds the shared ConfigValue constant AD_SHOW_END, which wraps the number 28.
 */
package com.privetra.support;

public interface AdEvents {
    ConfigValue AD_SHOW_END = new ConfigValue(28);
}
