/*
 * Keeps a newest-first list of picked colors, capped at the number of swatches that fit across the
 * screen. addColor ignores duplicates, drops the oldest entry when the list is full, and inserts
 * the new color at the front. Each row is a ColorHistoryHolder that receives the color, paints its
 * dot and passes its label to findNearestColor.
 */
package com.privetra.colors.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.privetra.colors.ColorsAppUtil;
import com.privetra.colors.R;
import com.privetra.support.ColorHistoryHolder;
import com.privetra.support.DisplayUtils;
import com.privetra.support.IntegerListener;

import java.util.ArrayList;

public class HistoryColorAdapter extends RecyclerView.Adapter {
    /**
     * A raw list of Integer colors, with the newest at index 0.
     */
    public final ArrayList colors = new ArrayList<Integer>();
    public RecyclerView recyclerView;
    public final int maxColors;
    public boolean hasListener;
    public IntegerListener colorListener;

    public HistoryColorAdapter() {
        int padding = DisplayUtils.getDimensionPixelSize(R.dimen.pixel_one);
        int screenWidth = DisplayUtils.screenWidth;
        float width = screenWidth - padding * 2;
        int dp2i = DisplayUtils.getDimensionPixelSize(R.dimen.dp2i);
        int dp36i = DisplayUtils.getDimensionPixelSize(R.dimen.dp36i);
        // Number of dots that fit across the screen less padding. For example, 1078 px of width
        // with a 40 px step (swatch plus a margin on each side) gives floor(26.95) = 26.
        maxColors = (int) Math.floor(width / (dp36i + dp2i * 2));
    }

    /**
     * With maxColors 26 and 26 colors held, index 26 passes the check, index 25 (the oldest) is
     * removed, and the new color goes to position 0, so the size stays 26. Duplicates are found by
     * Integer equality and leave the list unchanged.
     */
    public final void addColor(int color) {
        final ArrayList<Integer> colors = this.colors;
        if (colors.contains(color)) {
            return;
        }
        int index = getItemCount();
        if (index > maxColors - 1) {
            int deleteIndex = index - 1;
            colors.remove(deleteIndex);
            notifyItemRemoved(deleteIndex);
        }
        colors.add(0, color);
        notifyItemInserted(0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        final ColorHistoryHolder ch = (ColorHistoryHolder) holder;
        if (colors.isEmpty()) {
            return;
        }
        // The holder's position field receives the color value, not the row index, and both the
        // dot and the label are drawn from it.
        ch.position = (Integer) colors.get(index);
        ch.dot.setColor(ch.position);
        ColorsAppUtil.findNearestColor(ch.label, ch.position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_history_color, parent, false);
        return new ColorHistoryHolder(this, view);
    }

    @Override
    public final int getItemCount() {
        return colors == null ? 0 : colors.size();
    }
}
