package com.privetra.support;

public final class TtAdLog {
    /**
     * Log level of the Pangle reward callbacks. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int LEVEL;

    static {
        LEVEL = 0;
    }
}
