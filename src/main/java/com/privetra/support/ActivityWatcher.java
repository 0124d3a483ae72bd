package com.privetra.support;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Ties the settings screen to the app's event bus: from its onResume to its onDestroy its
 * Subscriber methods receive events (the network state among them), and state is 1; otherwise 0.
 */
public final class ActivityWatcher {
    public static int state;

    public static void setActive(Activity activity, boolean active) {
        state = active ? 1 : 0;
        EventBus bus = EventBus.getDefault();
        // Dropped first, so that a second onResume does not register it twice.
        bus.unregister(activity);
        if (!active) {
            return;
        }
        for (Method method : activity.getClass().getMethods()) {
            Subscriber subscriber = method.getAnnotation(Subscriber.class);
            if (subscriber != null && method.getParameterTypes().length == 1) {
                bus.register(activity, new MethodSubscription(method, method.getParameterTypes()[0],
                        subscriber.threadMode(), 0, false));
            }
        }
    }
}
