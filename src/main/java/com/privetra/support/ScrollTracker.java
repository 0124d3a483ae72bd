package com.privetra.support;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.privetra.nettool.ScrollDistanceTracker$1;

/**
 * Tells how the agreement text was read. Each scroll burst counts as fast (scrollDistance) or slow
 * (totalDistance) once it settles, and verticalScrolledDistance adds up how far the text moved in
 * either direction, against totalHeight, the height of the text.
 */
public final class ScrollTracker {
    public final NestedScrollView scrollView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable distanceTracker;
    public final float screenHeight;
    public boolean pending;
    public int idleTicks;
    public long lastTime;
    public int lastScrollY = -1;
    public int scrollDistance;
    public int totalDistance;
    public int verticalScrolledDistance;
    public int totalHeight;
    private int measuredScrollY;

    public ScrollTracker(NestedScrollView scrollView) {
        this.scrollView = scrollView;
        this.screenHeight = scrollView.getResources().getDisplayMetrics().heightPixels;
        this.distanceTracker = new SettleTask(this, new ScrollDistanceTracker$1(0, this));
        scrollView.setOnScrollChangeListener(new CallbackDispatcher(2, this));
    }

    /**
     * Runs 60 ms after the last scroll event: adds the distance moved since the last run, then
     * hands over to the settle poll that counts the burst.
     */
    static final class SettleTask implements Runnable {
        final ScrollTracker tracker;
        final Runnable settle;

        SettleTask(ScrollTracker tracker, Runnable settle) {
            this.tracker = tracker;
            this.settle = settle;
        }

        @Override
        public void run() {
            int scrollY = tracker.scrollView.getScrollY();
            tracker.verticalScrolledDistance += Math.abs(scrollY - tracker.measuredScrollY);
            tracker.measuredScrollY = scrollY;
            View content = tracker.scrollView.getChildAt(0);
            if (content != null) {
                tracker.totalHeight = content.getHeight();
            }
            settle.run();
        }
    }
}
