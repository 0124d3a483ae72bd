package com.privetra.support;

public abstract class MiniProgramCallbacks {
    /**
     * Callbacks waiting for a mini-program result, keyed "wx_mini_" plus the result type.
     */
    public static final ConcurrentCache registry = new ConcurrentCache();
}
