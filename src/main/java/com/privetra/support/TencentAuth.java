package com.privetra.support;

public final class TencentAuth {
    /**
     * Status read when a QQ request answers. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int status;

    static {
        status = 0;
    }
}
