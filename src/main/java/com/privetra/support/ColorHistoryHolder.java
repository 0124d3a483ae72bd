/*
 * Holds the views of one row in a color-history list: the dot, the label, a mutable position and
 * the owning adapter. The constructor looks both views up by id, adds an icon to the dot when the
 * adapter has a listener, and attaches one CopyClickListener to the whole row and another to the
 * label.
 */
package com.privetra.support;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.image.HistoryColorAdapter;
import com.privetra.colors.image.HistoryDot;

public final class ColorHistoryHolder extends RecyclerView.ViewHolder {
    public final HistoryDot dot;
    public final TextView label;
    public Integer position;
    public final HistoryColorAdapter adapter;

    public ColorHistoryHolder(final HistoryColorAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.dot = (HistoryDot) itemView.findViewById(R.id.history_dot);
        this.label = (TextView) itemView.findViewById(R.id.history_label);
        // When the adapter has a listener, a square ImageView of HistoryDot.ICON_SIZE is added
        // centered in the dot and starts as GONE, so it takes no space until something makes it
        // visible.
        if (adapter.hasListener) {
            // Hidden icon centered inside the dot
            this.dot.iconView = new AppCompatImageView(this.dot.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(HistoryDot.ICON_SIZE, HistoryDot.ICON_SIZE);
            params.gravity = Gravity.CENTER;
            this.dot.addView(this.dot.iconView, params);
            this.dot.iconView.setVisibility(View.GONE);
        }
        // The row and the label get separate listeners that share this holder and differ only in
        // the second argument (0 for the row, 1 for the label).
        itemView.setOnClickListener(new CopyClickListener(this, 0));
        this.label.setOnClickListener(new CopyClickListener(this, 1));
    }
}
