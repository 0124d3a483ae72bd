package com.privetra.support;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.more.gradient.GradientActivity;

/**
 * Hides the gradient screen's bars while the list scrolls down and shows them again on any other
 * scroll; the bars hide again 10 s after the last such scroll.
 */
public final class GradientScrollListener extends RecyclerView.OnScrollListener {
    public final GradientActivity activity;

    public GradientScrollListener(GradientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GradientActivity activity = this.activity;
        if (dy > 0) {
            activity.hideActionBar();
            return;
        }
        activity.showActionBar();
        // The pending hide is removed first so only one 10 s timer is queued.
        activity.uiHandler.removeCallbacks(activity.presenter);
        activity.runDelayed(10000, activity.presenter);
    }
}
