/*
 * Cycles a stack of three tinted image layers through five frame sets, m_1 to m_5, advancing one
 * step per call to showNextFrame. The three bitmaps of each frame set are decoded from assets on
 * first use and kept in bitmapCache, so later cycles reuse them. Detaching from the window
 * recycles and drops every cached bitmap, and the next call decodes them again. A frame is applied
 * only when the view holds exactly three ImageView children, and tintColors needs at least three
 * entries.
 */
package com.privetra.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;

public final class BackgroundAnimView extends FrameLayout {
    public boolean animating;
    public int[] tintColors;
    /**
     * Position in the five-frame cycle, kept in 0..4 by showNextFrame.
     */
    public int frameIndex;
    public final HashMap<String, Bitmap[]> bitmapCache = new HashMap<>();

    public BackgroundAnimView(Context context) {
        super(context);
    }

    public final boolean showNextFrame() {
        int min = Math.min(DisplayUtils.screenWidth, DisplayUtils.screenHeight);
        int ii = this.frameIndex;
        this.frameIndex = ii + 1;
        // The key is built from the value before the increment: frameIndex 0 gives m_1 and 4 gives
        // m_5, after which frameIndex wraps from 5 to 0.
        int i = ii % 5 + 1;
        String key = "m_" + i;
        if (this.frameIndex == 5) {
            this.frameIndex = 0;
        }
        Bitmap[] bitmaps = this.bitmapCache.get(key);
        if (bitmaps == null) {
            if (TextUtils.isEmpty(key)) {
                bitmaps = null;
            } else {
                bitmaps = new Bitmap[3];
                for (int j = 0; j < 3; j++) {
                    // Each bitmap is decoded against the smaller screen dimension, e.g.
                    // mul/m_2_3.png for the third layer of frame 2.
                    bitmaps[j] = BitmapUtils.decodeAssetBitmap(min, "mul/" + key + "_" + (j + 1) + ".png");
                }
            }
            this.bitmapCache.put(key, bitmaps);
        }
        // If the child count is not three, the frame is skipped, but frameIndex has still
        // advanced.
        if (bitmaps != null && getChildCount() == bitmaps.length) {
            for (int j = 0; j < bitmaps.length; j++) {
                ImageView imageView = (ImageView) getChildAt(j);
                imageView.setBackground(new BitmapDrawable(getResources(), bitmaps[j]));
                TintUtils.tintView(imageView, this.tintColors[j]);
            }
        }
        // True only on the call that showed m_1 (frameIndex going from 0 to 1), so once per five
        // calls.
        return this.frameIndex % 5 == 1;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.bitmapCache.keySet();
        for (Bitmap[] bitmaps : this.bitmapCache.values()) {
            ImageUtils.recycleAll(bitmaps);
        }
        this.bitmapCache.clear();
    }
}
