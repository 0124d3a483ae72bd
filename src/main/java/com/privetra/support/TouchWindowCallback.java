/*
 * Wraps a window's existing callback so that each touch sent to the window first goes to
 * AppUtils.trackClick with the decor view and the screen name. The event is then passed unchanged
 * to the wrapped callback.
 */
package com.privetra.support;

import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

public final class TouchWindowCallback extends WindowCallbackWrapper {
    public final Window window;
    public final String screenName;

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        AppUtils.trackClick(event, window.getDecorView(), screenName);
        // Tracking never consumes the event; the wrapped callback's result is returned.
        return super.dispatchTouchEvent(event);
    }

    public TouchWindowCallback(final Window.Callback wrapped, final Window window, final String screenName) {
        super(wrapped);
        this.window = window;
        this.screenName = screenName;
    }
}
