package com.privetra.support;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channel a foreground service posts its ongoing notification to.
 */
public abstract class NotificationUtils {

    /**
     * A quiet channel: its notifications make no sound.
     */
    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }
}
