package com.privetra.support;

/**
 * Hands a lifecycle call of a MonitoredActivity to one of its registered listeners.
 */
public final class LifecycleDispatch {
    public static void notifyListener(Object listener) {
        ((Runnable) listener).run();
    }
}
