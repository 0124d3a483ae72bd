/*
 * Holds one color cell of a grid list fed by MorandiAdapter. The constructor finds the color and
 * name views, sends clicks and long clicks on the color view to dispatchers built with this holder
 * and fixed codes, and sizes the cell from the adapter's spacing and cellWidth; data starts null
 * and is not set here.
 */
package com.privetra.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.morandi.MorandiAdapter;
import com.privetra.colors.widget.ColorItemSimple;

public final class ColorViewHolder2 extends RecyclerView.ViewHolder {
    public final ColorItemSimple colorView;
    public MorandiItem data;
    public final TextView nameView;
    public final MorandiAdapter adapter;

    public ColorViewHolder2(final MorandiAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;
        this.colorView = view.findViewById(0x7f0a00a9);
        this.nameView = view.findViewById(0x7f0a0505);
        this.colorView.setOnClickListener(new ClickDispatcher2(6, this));
        this.colorView.setOnLongClickListener(new LongClickDispatcher(1, this));
        ((GridLayoutManager.LayoutParams) itemView.getLayoutParams()).bottomMargin = adapter.spacing / 2;
        final ViewGroup.LayoutParams layoutParams = this.colorView.getLayoutParams();
        final int cellWidth = adapter.cellWidth;
        // Both sides take adapter.cellWidth, so a cellWidth of 120 makes the color view a 120 by
        // 120 square.
        layoutParams.height = cellWidth;
        layoutParams.width = cellWidth;
    }
}
