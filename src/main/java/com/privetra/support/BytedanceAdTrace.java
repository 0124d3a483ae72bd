package com.privetra.support;

public final class BytedanceAdTrace {
    /**
     * Trace level of the Pangle results. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int level;

    static {
        level = 0;
    }
}
