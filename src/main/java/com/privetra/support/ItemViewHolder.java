/*
 * Recycler view holder that looks up the vertical title view and sends clicks on the whole item
 * view to a ClickDispatcher2 built with code 10 and this holder.
 */
package com.privetra.support;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.widget.txt.VerticalTextView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ColorPalette item;
    public final VerticalTextView titleView;

    public ItemViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.alvb);
        ClickDispatcher2 clickDispatcher2 = new ClickDispatcher2(10, this);
        view.setOnClickListener(clickDispatcher2);
    }

}
