/*
 * Lifecycle callback object that runs in one of two modes fixed at construction. The int
 * constructor picks mode 0, which records each resumed activity in the shared ActivityHolder. The
 * no-argument constructor picks mode 1, which releases and forgets an activity's ActivityBinding
 * when it is destroyed. Every other lifecycle event is ignored in both modes.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.WeakHashMap;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final int mode;
    /**
     * Only set in mode 0, where it holds ActivityHolder.INSTANCE; it stays null in mode 1.
     */
    public Object target;

    /**
     * The int argument is ignored; mode 0 is used whatever its value.
     */
    public ActivityTracker(int i) {
        ActivityHolder holder = ActivityHolder.INSTANCE;
        this.mode = 0;
        this.target = holder;
    }

    public ActivityTracker() {
        this.mode = 1;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        switch (this.mode) {
            case 0:
                return;
            default:
                WeakHashMap weakHashMap = ActivityBinding.bindings;
                // Removal and release happen under the ActivityBinding class lock. A null map, or
                // an activity with no entry, releases nothing.
                synchronized (ActivityBinding.class) {
                    WeakHashMap weakHashMap2 = ActivityBinding.bindings;
                    if (weakHashMap2 != null) {
                        ActivityBinding binding = (ActivityBinding) weakHashMap2.remove(activity);
                        if (binding != null) {
                            binding.release();
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        switch (this.mode) {
            case 0:
                ((ActivityHolder) this.target).currentActivity = activity;
                return;
            default:
                return;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
