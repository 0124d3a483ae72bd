package com.privetra.support;

public final class AdLogConfig {
    /**
     * Log level of the Kuaishou splash callbacks. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int LEVEL;

    /**
     * Log level of the Tencent splash callbacks. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int level;

    static {
        LEVEL = 0;
        level = 0;
    }
}
