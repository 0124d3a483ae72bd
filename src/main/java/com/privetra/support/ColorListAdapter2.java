/*
 * Binds a list of color palettes to RecyclerView rows. Each row shows the palette's name on a
 * vertical text view and gets a background gradient built from the palette's colors. Rows are
 * inflated from the color collection item layout and wrapped in ItemViewHolder.
 */
package com.privetra.support;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.widget.txt.VerticalTextView;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class ColorListAdapter2 extends RecyclerView.Adapter {

    /**
     * This is a raw list whose elements are cast to ColorPalette when bound, and a null list
     * counts as empty.
     */
    public List items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_collection, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Binding while the list is null or empty returns early and leaves the row as it was
        // inflated.
        if (items == null || items.isEmpty()) {
            return;
        }

        ColorPalette item = ((ColorPalette) items.get(position));
        itemViewHolder.item = item;

        String name = item.name;

        VerticalTextView titleView = itemViewHolder.titleView;
        // A null or empty name hides the title instead of showing blank space.
        if (TextUtils.isEmpty(name)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(name);
        }

        List<Integer> color = item.colors;
        // The Integer list is copied to an array, wrapped as a list again, and unboxed to int[]
        // for the gradient.
        Integer[] colorArray = color.toArray(new Integer[color.size()]);
        Random random = ColorsAppUtil.random;
        int[] colors = BytesUtils.toIntArray(Arrays.asList(colorArray));
        itemViewHolder.itemView.setBackground(ColorsAppUtil.createGradient(colors));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }
}
