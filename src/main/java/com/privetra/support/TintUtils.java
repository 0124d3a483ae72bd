/*
 * Static helpers that tint an ImageView through DrawableCompat, using the image drawable when one
 * is set and otherwise the background.
 */
package com.privetra.support;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

public abstract class TintUtils {
    public static final int TINT_NONE = 0;

    // Loads every blend mode together with this class.
    static {
        PorterDuff.Mode clear = PorterDuff.Mode.CLEAR;
        PorterDuff.Mode src = PorterDuff.Mode.SRC;
        PorterDuff.Mode dst = PorterDuff.Mode.DST;
        PorterDuff.Mode srcOver = PorterDuff.Mode.SRC_OVER;
        PorterDuff.Mode dstOver = PorterDuff.Mode.DST_OVER;
        PorterDuff.Mode srcIn = PorterDuff.Mode.SRC_IN;
        PorterDuff.Mode dstIn = PorterDuff.Mode.DST_IN;
        PorterDuff.Mode srcOut = PorterDuff.Mode.SRC_OUT;
        PorterDuff.Mode dstOut = PorterDuff.Mode.DST_OUT;
        PorterDuff.Mode srcAtop = PorterDuff.Mode.SRC_ATOP;
        PorterDuff.Mode dstAtop = PorterDuff.Mode.DST_ATOP;
        PorterDuff.Mode xor = PorterDuff.Mode.XOR;
        PorterDuff.Mode darken = PorterDuff.Mode.DARKEN;
        PorterDuff.Mode lighten = PorterDuff.Mode.LIGHTEN;
        PorterDuff.Mode multiply = PorterDuff.Mode.MULTIPLY;
        PorterDuff.Mode screen = PorterDuff.Mode.SCREEN;
        PorterDuff.Mode add = PorterDuff.Mode.ADD;
        PorterDuff.Mode overlay = PorterDuff.Mode.OVERLAY;
    }

    /**
     * Applies one color to each view in order; null entries are skipped by tintView, but a null
     * array throws NullPointerException.
     */
    public static void tintAll(int color, ImageView... views) {
        for (ImageView view : views) {
            tintView(view, color);
        }
    }

    public static void tintView(ImageView imageView, int color) {
        // Null views are ignored rather than rejected, so callers can pass views that may be
        // absent.
        if (null == imageView) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The background is used only when no image drawable is set. If both exist, only the image
        // is tinted; if neither exists, nothing changes.
        if (drawable == null) {
            drawable = imageView.getBackground();
        }
        if (drawable != null) {
            // The drawable is tinted in place without mutate(), so other views sharing the same
            // drawable state can pick up the tint.
            DrawableCompat.setTint(drawable, color);
        }
    }

}
