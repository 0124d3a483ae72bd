package com.privetra.support;

public final class AdTrace {
    /**
     * Trace level of the ad result streams. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int level;

    static {
        level = 0;
    }
}
