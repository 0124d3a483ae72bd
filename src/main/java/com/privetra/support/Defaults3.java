package com.privetra.support;

/**
 * Abstract, so it is never instantiated directly. DEFAULT_FLAG is always 0.
 */
public abstract class Defaults3 {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        // Reading the field makes sure Constants3 is initialised.
        AdManager helper = Constants3.helper;
    }
}
