package com.privetra.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.privetra.colors.pur.entity.Group;

/**
 * Holds one RecyclerView row that shows a floating action button sized from the adapter.
 */
public final class GroupViewHolder extends RecyclerView.ViewHolder {

    public final GroupColorAdapter adapter;

    public final FloatingActionButton fab;

    /**
     * Left null by the constructor and assigned elsewhere.
     */
    public Group group;

    public GroupViewHolder(GroupColorAdapter adapter, View root) {
        super(root);
        this.adapter = adapter;
        fab = root.findViewById(R.id.fab);
        // Row clicks go to a ClickDispatcher2 built with code 8 and this holder.
        root.setOnClickListener(new ClickDispatcher2(8, this));

        final ViewGroup.LayoutParams params = fab.getLayoutParams();
        // Sets height and width to the adapter's itemWidth, making the button square, by changing
        // the existing params object in place.
        params.height = params.width = adapter.itemWidth;
    }
}
