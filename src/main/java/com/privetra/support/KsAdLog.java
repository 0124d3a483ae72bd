package com.privetra.support;

public final class KsAdLog {
    /**
     * Log level of the Kuaishou splash loads. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int LEVEL;

    static {
        LEVEL = 0;
    }
}
