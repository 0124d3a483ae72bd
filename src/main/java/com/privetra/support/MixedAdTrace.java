package com.privetra.support;

public final class MixedAdTrace {
    /**
     * Trace level of the dxys results. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int level;

    static {
        level = 0;
    }
}
