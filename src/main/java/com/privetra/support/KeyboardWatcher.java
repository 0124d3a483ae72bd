package com.privetra.support;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.privetra.activity.KeyWatcherActivity;

/**
 * Watches the host's root view for the soft keyboard. layoutListener measures the visible frame
 * on each layout and posts the hidden height to handler, and callback passes it on to the host.
 */
public final class KeyboardWatcher {
    public final LayoutHost host;
    public final MessageHandler callback;
    public final Handler handler;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(4, this);
    /**
     * Set by KeyWatcherActivity.onStart from the host's getRootView.
     */
    public ViewGroup rootView;
    public boolean attached;
    /**
     * Keyboard changes are reported only while this is true.
     */
    public boolean enabled = true;
    /**
     * Visible frame height at the last layout, so only changes are posted.
     */
    public int lastHeight;

    public KeyboardWatcher(KeyWatcherActivity activity) {
        this.host = activity;
        this.callback = new MultiCallback(0, null, activity);
        this.handler = new WeakContextHandler(activity, callback);
    }
}
