/*
 * Converts dp to whole pixels using the system display density, read once when the class loads; at
 * density 1.5, 3 dp gives 4.5, which rounds to 5.
 */
package com.privetra.support;

import android.content.res.Resources;

public abstract class DensityUtil {
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    public static int pendingValue = 0;

    public static int dpToPx(int dp) {
        return Math.round(((float) dp) * density);
    }
}
