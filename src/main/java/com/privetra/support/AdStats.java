package com.privetra.support;

public final class AdStats {
    /**
     * Read when the splash decides on an ad. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int count;

    static {
        count = 0;
    }
}
