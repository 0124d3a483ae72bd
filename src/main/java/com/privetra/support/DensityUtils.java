/*
 * Converts dp to whole pixels with the system density read once at class load, rounding to
 * nearest, so 10 dp at density 2.75 gives 27.5 and then 28.
 */
package com.privetra.support;

import android.content.res.Resources;

public abstract class DensityUtils {
    public static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    public static int dpToPx(float f) {
        return Math.round(f * DENSITY);
    }
}
