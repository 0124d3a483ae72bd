/*
 * Turns vertical finger drags on a view into proportional scrolling of a RecyclerView, like
 * dragging a scrollbar thumb.
 */
package com.privetra.support;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.picker.DragSelectRecyclerView;

public final class DragScrollTouchListener implements View.OnTouchListener {
    /**
     * Raw screen Y of the previous touch event; ACTION_DOWN must set it before any move is
     * measured.
     */
    public float lastY;
    public final RecyclerView recyclerView;
    public final View anchorView;

    public DragScrollTouchListener(DragSelectRecyclerView dragSelectRecyclerView, View subtitleView) {
        this.recyclerView = dragSelectRecyclerView;
        this.anchorView = subtitleView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float rawY = event.getRawY();
                float diffY = rawY - this.lastY;
                this.lastY = rawY;
                RecyclerView recyclerView = this.recyclerView;
                float recyclerHeight = (float) recyclerView.getHeight();
                View anchorView = this.anchorView;
                // The draggable span is the list height minus the anchor view's height. With
                // heights 1000 and 200, scroll range 5000 and extent 1000, an 80 px drag gives
                // ratio 0.1 and scrolls 0.1 × 4000 = 400.
                float extent = recyclerHeight - (float) anchorView.getHeight();
                // A span of zero or less skips scrolling, avoiding division by zero, but still
                // consumes the event.
                if (extent > 0) {
                    float ratio = diffY / extent;
                    int maxRange = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
                    recyclerView.scrollBy(0, (int) (ratio * (float) maxRange));
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                this.lastY = event.getRawY();
                return true;
            default:
                // Other actions, including ACTION_UP, return false and are not consumed.
                return false;
        }
    }
}
