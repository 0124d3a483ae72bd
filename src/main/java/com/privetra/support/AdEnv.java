package com.privetra.support;

public final class AdEnv {
    /**
     * Environment flag of the Kuaishou full-screen loads. Assigned in a static block,
     * so it is not inlined into callers.
     */
    public static final int flag;

    static {
        flag = 0;
    }
}
