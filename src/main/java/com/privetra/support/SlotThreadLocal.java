/*
 * Gives each thread its own Slot, created lazily on that thread's first get().
 */
package com.privetra.support;

public final class SlotThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return new Slot();
    }
}
