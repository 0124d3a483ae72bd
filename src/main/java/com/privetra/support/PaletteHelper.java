/*
 * Extracts a palette from a bitmap asynchronously and hands the result to a callback through
 * DeferredColorTask. An invalid bitmap gets null at once.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

public abstract class PaletteHelper {
    public static final int DEFAULT_COLOR = Color.argb(255, 208, 208, 255);

    public static void generatePalette(Bitmap bitmap, ColorsCallback paletteCallback) {
        if (ImageUtils.isValid(bitmap)) {
            Palette.from(bitmap).generate(new DeferredColorTask(bitmap, paletteCallback));
        } else {
            paletteCallback.onColors(null);
        }
    }
}
