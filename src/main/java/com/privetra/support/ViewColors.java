package com.privetra.support;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Shows a colour on a view: its background is tinted, or set to the colour when it has none.
 */
public abstract class ViewColors {

    public static void apply(View view, int color) {
        Drawable background = view.getBackground();
        if (background == null) {
            view.setBackgroundColor(color);
        } else {
            DrawableCompat.setTint(background.mutate(), color);
        }
    }
}
