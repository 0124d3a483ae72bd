package com.privetra.support;

import android.content.Context;

import com.privetra.colors.ColorPrefs;

public abstract class AnalyticsGate {
    /**
     * Analytics stays off until the user has accepted the privacy agreement.
     */
    public static boolean isBlocked(Context context) {
        return !ColorPrefs.getInstance(context).prefs.getBoolean("has_show_private_dialog", false);
    }
}
