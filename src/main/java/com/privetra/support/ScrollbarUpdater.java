package com.privetra.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.picker.DragSelectRecyclerView;

/**
 * Moves the fast-scroll handle to the list's scroll position. The handle is shown only when the
 * list can scroll further than minScroll pixels.
 */
public final class ScrollbarUpdater implements Runnable {
    public final RecyclerView recyclerView;
    public final int minScroll;
    public final View handle;

    public ScrollbarUpdater(DragSelectRecyclerView recyclerView, int minScroll, View handle) {
        this.recyclerView = recyclerView;
        this.minScroll = minScroll;
        this.handle = handle;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        int scrollable = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        if (scrollable <= minScroll) {
            handle.setVisibility(View.GONE);
            return;
        }
        handle.setVisibility(View.VISIBLE);
        // The handle travels the list height minus its own. Half way down a 5000 px range on a
        // 1000 px list with a 100 px handle puts it at 450.
        float ratio = (float) recyclerView.computeVerticalScrollOffset() / scrollable;
        float track = recyclerView.getHeight() - handle.getHeight();
        handle.setTranslationY(Math.max(0f, Math.min(1f, ratio)) * Math.max(0f, track));
    }
}
