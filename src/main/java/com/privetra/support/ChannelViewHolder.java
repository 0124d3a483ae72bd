/*
 * Row holder for a RecyclerView. It finds a frame container and a vertical text label in the item
 * view, and sends clicks on the whole item to ClickDispatcher2.
 */
package com.privetra.support;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.widget.txt.VerticalTextView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final FrameLayout container;
    public final VerticalTextView label;
    /**
     * Palette shown by this row. Nothing here sets it, so it stays null until assigned.
     */
    public ColorPalette boundItem;

    public ChannelViewHolder(View view) {
        super(view);
        view.setOnClickListener(new ClickDispatcher2(11, this));
        this.container = (FrameLayout) view.findViewById(R.id.exo_progress_placeholder);
        this.label = (VerticalTextView) view.findViewById(R.id.exo_position);
    }
}
