package com.privetra.support;

public final class TencentAdTrace {
    /**
     * Trace level of the Tencent results. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int level;

    static {
        level = 0;
    }
}
