/*
 * Holds one shared FallbackEvent, created when the class loads.
 */
package com.privetra.support;

public abstract class FactoryHolder {

    public static final FallbackEvent instance = new FallbackEvent();
}
