/*
 * Binds a list of entities to rows. Each row shows its 1-based position, the entity's n text, a
 * half-transparent swatch, a layered background and a formatted color string.
 */
package com.privetra.support;

import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.pur.entity.Entity;

import java.util.List;

public final class EntryAdapter extends RecyclerView.Adapter<EntryViewHolder> {

    /**
     * Set directly by callers; null or empty gives zero rows.
     */
    public List<Entity> entities;

    public final OptionalMarker owner;

    public EntryAdapter(OptionalMarker s) {
        owner = s;
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.entity_item, parent, false);
        return new EntryViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EntryViewHolder holder, int position) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        final Entity entity = entities.get(position);
        holder.entry = entity;
        // The shown number is position + 1, so the first row reads 1.
        final String text = String.valueOf(position + 1);
        // Color.parseColor throws IllegalArgumentException if the value is not a color string it
        // accepts.
        final int r = Color.parseColor(entity.getValue());

        // The mask keeps only the top alpha bit, so opaque 0xFF336699 becomes 0x80336699, and any
        // alpha below 0x80 becomes fully transparent.
        holder.buttonColor.setBackgroundColor(r & 0x80ffffff);
        final LayerDrawable ld = BitmapUtils.createRectLayerDrawable(r);
        holder.black.setBackground(ld);

        holder.view2.setText(text);
        holder.material.setText(entity.n);

        final String color = AppUtils.formatColor(entity.getValue(), false);
        holder.vertical.setText(color);
    }

    @Override
    public int getItemCount() {
        return (entities == null) ? 0 : entities.size();
    }
}
