package com.privetra.support;

public abstract class FullScreenAdProviderHolder {
    /**
     * The one Kuaishou provider with its ad stores, created at class load.
     */
    public static final StoreHolder INSTANCE = new StoreHolder();
}
