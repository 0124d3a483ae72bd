package com.privetra.support;

public final class KsAdFlags {
    /**
     * Flag of the Kuaishou reward loads. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }
}
