package com.privetra.support;

public final class AdLogFlags {
    /**
     * Log flag of the reward video callbacks. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }
}
