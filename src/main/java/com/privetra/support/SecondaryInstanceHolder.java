/*
 * Holds one FullScreenAdBuilder, created when this class is initialized and shared by all callers.
 */
package com.privetra.support;

public abstract class SecondaryInstanceHolder {
    public static final FullScreenAdBuilder instance = new FullScreenAdBuilder();
}
