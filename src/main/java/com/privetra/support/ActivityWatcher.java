package com.privetra.support;

import android.app.Activity;

/**
 * Records whether the settings screen is in front: state is 1 between its onResume and onPause,
 * otherwise 0.
 */
public final class ActivityWatcher {
    public static int state;

    public static void setActive(Activity activity, boolean active) {
        state = active ? 1 : 0;
    }
}
