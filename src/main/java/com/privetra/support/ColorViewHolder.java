/*
 * RecyclerView holder for one color row. It looks up its child views once and routes clicks and
 * long clicks to shared dispatchers.
 */
package com.privetra.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.widget.bz.MuKeVertical;
import com.privetra.colors.widget.txt.VerticalTextView;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    /**
     * Assigned outside this class. Long-press handling reads its value, so it must be set before
     * the row can be long-pressed.
     */
    public Entity entity;
    public final View divider;
    public final MuKeVertical muKeView;
    public final TextView titleView;
    public final VerticalTextView verticalText;

    public ColorViewHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.content_bg);
        this.divider = view.findViewById(R.id.color_item);
        this.titleView = (TextView) view.findViewById(R.id.color_title);
        this.muKeView = (MuKeVertical) view.findViewById(R.id.title);
        this.verticalText = (VerticalTextView) view.findViewById(R.id.simple_name);
        // Click code 12 and long-click type 6 both receive this holder as their data.
        view.setOnClickListener(new ClickDispatcher2(12, this));
        view.setOnLongClickListener(new LongClickDispatcher(6, this));
    }
}
