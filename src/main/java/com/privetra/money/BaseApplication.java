/*
 * Keeps a registry of live activities and a weak reference to the most recently resumed one, with
 * the application itself as the lifecycle listener. Activities join the list when created and
 * leave it when destroyed. onTerminate finishes every listed activity and then ends the process.
 */
package com.privetra.money;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaseApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    public final ArrayList activities = new ArrayList();
    public WeakReference currentActivity;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Registered here, before onCreate runs, so activities created from the very start are
        // tracked.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        for (Activity activity : (ArrayList<Activity>) activities) {
            activity.finish();
        }

        System.exit(0);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity == null) {
            return;
        }
        activities.add(activity);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            return;
        }
        activities.remove(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Replaced on each resume and never cleared on pause, so it holds the last resumed
        // activity; the weak reference still lets a destroyed activity be collected.
        currentActivity = new WeakReference(activity);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

}
