package com.privetra.support;

public abstract class SplashAdProviderHolder {
    /**
     * The one Pangle splash provider, created at class load.
     */
    public static final SplashAdProvider provider = new SplashAdProvider();
}
