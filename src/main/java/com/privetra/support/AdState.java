package com.privetra.support;

public final class AdState {
    /**
     * Read where a reward request is counted. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int TARGET_COUNT;

    static {
        TARGET_COUNT = 0;
    }
}
