/*
 * Caches the child views of one list row. Clicks on the whole row go to ClickDispatcher2 with code
 * 9 and long clicks go to LongClickDispatcher with code 5, both given this holder. The entry field
 * starts null, because the constructor never sets it.
 */
package com.privetra.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.pur.entity.Entity;
import com.privetra.colors.widget.bz.MuKeVertical;
import com.privetra.colors.widget.txt.VerticalTextView;

public final class EntryViewHolder extends RecyclerView.ViewHolder {

    public final EntryAdapter with;
    public final View buttonColor;
    public final View black;
    public final TextView view2;
    public final MuKeVertical material;
    public final VerticalTextView vertical;
    public Entity entry;

    public EntryViewHolder(EntryAdapter adapter, View view) {
        super(view);
        with = adapter;
        // The field named buttonColor is filled from the view with id R.id.barrier3.
        buttonColor = view.findViewById(R.id.barrier3);
        black = view.findViewById(R.id.black);
        view2 = (TextView) view.findViewById(R.id.view2);
        material = view.findViewById(R.id.material);
        vertical = view.findViewById(R.id.vertical);
        view.setOnClickListener(new ClickDispatcher2(9, this));
        view.setOnLongClickListener(new LongClickDispatcher(5, this));
    }
}
