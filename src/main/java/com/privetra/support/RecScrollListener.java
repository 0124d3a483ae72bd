package com.privetra.support;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.more.rec.RecImageActivity;

/**
 * Hides the recommended-images screen's bars while the list scrolls down and shows them again
 * on any other scroll; the bars hide again 10 s after the last such scroll.
 */
public final class RecScrollListener extends RecyclerView.OnScrollListener {
    public final RecImageActivity activity;

    public RecScrollListener(RecImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecImageActivity activity = this.activity;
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
