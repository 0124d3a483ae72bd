package com.privetra.support;

import java.util.WeakHashMap;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Subscriptions tied to one activity. ActivityTracker releases them when the activity is
 * destroyed.
 */
public final class ActivityBinding {
    /**
     * Bindings by activity; null until the first one is made.
     */
    public static WeakHashMap bindings;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public final void release() {
        disposables.dispose();
    }
}
