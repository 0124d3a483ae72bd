package com.privetra.support;

public abstract class BusProvider {
    /**
     * The app's event bus.
     */
    public static EventBus get() {
        return EventBus.getDefault();
    }
}
