package com.privetra.support;

/**
 * Each thread's posting state, created empty on first use.
 */
public final class PostingStateLocal extends ThreadLocal<Slot> {
    @Override
    protected final Slot initialValue() {
        return new Slot();
    }
}
