/*
 * Only the destroy callback does any work, and the other lifecycle callbacks are empty. The check
 * and removal on the static instances map run under the BannerManager class lock, as one step for
 * any code holding that lock.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Drops an activity's banner queue when the activity is destroyed. Registered once per
 * application, which applicationRef remembers.
 */
public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public Object applicationRef;

    @Override
    public final void onActivityDestroyed(Activity activity) {
        synchronized (BannerManager.class) {
            if (BannerManager.instances != null) {
                // The instances map may still be null. remove gives null for an activity that
                // never had a manager, and then nothing else happens.
                BannerManager manager = BannerManager.instances.remove(activity);
                if (manager != null) {
                    // The removed manager's queued entries are cleared too, not only its map
                    // entry.
                    manager.queue.clear();
                }
            }
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
