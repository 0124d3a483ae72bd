package com.privetra.support;

/**
 * Something that can be invoked as a function.
 */
public interface BaseInvoker {
    /**
     * True for a suspending function.
     */
    boolean isSuspend();
}
