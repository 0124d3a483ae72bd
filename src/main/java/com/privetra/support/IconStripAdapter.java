/*
 * Binds a list of ColorPalette items into rows that show an optional name label and a bottom-up
 * stack of tinted icons, one per colour. Rows are recycled, so each bind first hides every
 * container child after index 0. It then reuses or inflates one ImageView per colour and positions
 * each by bottom margin. Neighbouring icons overlap just enough for the stack to fit the strip
 * height.
 */
package com.privetra.support;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class IconStripAdapter extends RecyclerView.Adapter {
    /**
     * Loaded once at class initialisation from the application context and tinted afresh for every
     * colour, so every icon shares this shape.
     */
    public static final Drawable placeholderIcon = AppCompatResources.getDrawable(ErrorLogger.appContext, R.drawable.ic_color_dot);
    /**
     * Null or empty means the adapter reports zero rows and binds nothing.
     */
    public List<ColorPalette> items = null;

    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ChannelViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_icon_strip, viewGroup, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChannelViewHolder viewHolder2 = (ChannelViewHolder) viewHolder;
        // Without items the holder is left as it was, since getItemCount is then zero and no bind
        // should arrive.
        if (this.items != null && !this.items.isEmpty()) {
            int i2;
            ColorPalette colorPalette = this.items.get(i);
            ViewGroup viewGroup = viewHolder2.container;
            int childCount = viewGroup.getChildCount();
            // Child 0 is never hidden; starting at 1 hides all icons from the previous bind (8 is
            // GONE), and the loop below makes visible only as many as this palette needs.
            for (i2 = 1; i2 < childCount; i2++) {
                viewGroup.getChildAt(i2).setVisibility(8);
            }
            viewHolder2.boundItem = colorPalette;
            // An empty or null name hides the label (GONE); otherwise it is made VISIBLE and
            // filled.
            if (TextUtils.isEmpty(colorPalette.name)) {
                viewHolder2.label.setVisibility(8);
            } else {
                viewHolder2.label.setVisibility(0);
                viewHolder2.label.setText(colorPalette.name);
            }
            ArrayList arrayList = colorPalette.colors;
            int size = arrayList.size();
            int dimensionPixelSize = DisplayUtils.getDimensionPixelSize(R.dimen.strip_icon);
            int dimensionPixelSize2 = DisplayUtils.getDimensionPixelSize(R.dimen.strip_base);
            // Overlap between neighbouring icons so that the strip fits its height
            float dimensionPixelSize3 = size > 1 ? (dimensionPixelSize2 * 2 + size * dimensionPixelSize - DisplayUtils.getDimensionPixelSize(R.dimen.strip_height)) / (size - 1.0f) : 0.0f;
            int dimensionPixelSize4 = DisplayUtils.getDimensionPixelSize(R.dimen.strip_left);
            // Icon i sits base + i * (icon − overlap) above the bottom; with icon 40, base 10,
            // strip height 100 and 3 colours, overlap is (20 + 120 − 100) / 2 = 20, giving margins
            // 10, 30, 50, and the top icon ends at 90, leaving base space above. One colour gives
            // overlap 0 and margin base.
            for (i = 0; i < size; i++) {
                FrameLayout.LayoutParams layoutParams;
                // The position parameter i is reused as the loop counter, which is fine because
                // the item was already fetched; children are offset by one because index 0 is not
                // an icon.
                i2 = i + 1;
                ImageView imageView = (ImageView) viewGroup.getChildAt(i2);
                // A missing slot gets a new view that matches the parent width, is icon-size tall
                // and has gravity 81 (bottom | centre horizontal), so later binds find and reuse
                // it.
                if (imageView == null) {
                    layoutParams = new FrameLayout.LayoutParams(-1, dimensionPixelSize);
                    layoutParams.gravity = 81;
                    layoutParams.leftMargin = dimensionPixelSize4;
                    imageView = (ImageView) LayoutInflater.from(ErrorLogger.appContext).inflate(R.layout.item_strip_icon, null, false);
                    viewGroup.addView(imageView, layoutParams);
                } else {
                    // Reused views keep their existing params; only bottomMargin is rewritten
                    // below.
                    layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                }
                layoutParams.bottomMargin = (int) (((float) dimensionPixelSize2) + ((dimensionPixelSize - dimensionPixelSize3) * ((float) i)));
                imageView.setVisibility(0);
                // Colours are stored as boxed Integer colour ints; a non-Integer entry would throw
                // ClassCastException here.
                imageView.setImageDrawable(BitmapUtils.tintDrawable(placeholderIcon, ((Integer) arrayList.get(i)).intValue()));
            }
        }
    }
}
