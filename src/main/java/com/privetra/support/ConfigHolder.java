/*
 * Holds one shared AdCallbackEmitter, built with argument 0 when the class loads.
 */
package com.privetra.support;

public abstract class ConfigHolder {
    public static final AdCallbackEmitter instance = new AdCallbackEmitter(0);
}
