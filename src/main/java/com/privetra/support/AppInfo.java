package com.privetra.support;

/**
 * Constant read before the colour collection is loaded at start-up.
 */
public abstract class AppInfo {
    public static final int CODE = 0;
}
