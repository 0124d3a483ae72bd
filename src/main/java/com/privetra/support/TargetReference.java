package com.privetra.support;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Holds a request's target weakly. Once the target is collected, the reference reaches the
 * loader's queue, and payload names the action to cancel.
 */
public final class TargetReference extends WeakReference {
    public final ImageAction payload;

    public TargetReference(ImageAction action, Object target, ReferenceQueue queue) {
        super(target, queue);
        this.payload = action;
    }
}
