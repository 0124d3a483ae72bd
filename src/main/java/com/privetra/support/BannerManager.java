package com.privetra.support;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Shows the banners of one activity one after another: each one slides in over the content,
 * stays for its duration, slides out, and then the next one in the queue shows.
 */
public final class BannerManager extends Handler {
    /**
     * One manager per activity, weakly held so a finished activity can go.
     */
    public static WeakHashMap<Activity, BannerManager> instances;
    public static LifecycleTracker lifecycleTracker;

    /**
     * Banners waiting or showing; the head is the one on screen.
     */
    public final ArrayList<ViewAnimationState> queue = new ArrayList<>();

    public BannerManager() {
        super(Looper.getMainLooper());
    }

    /**
     * Shows the head of the queue unless it is already on screen, and plans its removal after its
     * duration plus the time it takes to come in.
     */
    public final void showNext() {
        if (queue.isEmpty()) {
            return;
        }
        ViewAnimationState state = queue.get(0);
        if (state.isVisible()) {
            return;
        }
        View view = state.view;
        if (view.getParent() == null) {
            state.activity.addContentView(view, state.layoutParams);
        }
        view.startAnimation(state.inAnimation);
        sendMessageDelayed(obtainMessage(0, state), state.duration + state.inAnimation.getDuration());
    }

    /**
     * what 0 takes a banner away; what 1 shows the next one once the last has gone out.
     */
    @Override
    public final void handleMessage(Message message) {
        if (message.what != 0) {
            showNext();
            return;
        }
        ViewAnimationState state = (ViewAnimationState) message.obj;
        queue.remove(state);
        Animation outAnimation = state.outAnimation;
        if (state.view.getParent() != null) {
            // The listener removes the view from its parent once the animation has ended.
            outAnimation.setAnimationListener(new AnimationListenerAdapter(state));
            state.view.startAnimation(outAnimation);
        }
        sendEmptyMessageDelayed(1, outAnimation.getDuration());
    }
}
