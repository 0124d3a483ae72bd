/*
 * Computes the pixel width of one grid column from the screen width, column count and spacing.
 */
package com.privetra.support;

import android.content.Context;

public abstract class GridSizing {
    public static int getColumnWidth(Context context) {
        int integer = context.getResources().getInteger(R.integer.grid_column_count);
        int dimension = (int) context.getResources().getDimension(R.dimen.grid_spacing);
        // Each column reserves spacing on both sides. For example, width 1080, 3 columns and
        // spacing 10 give (1080 - 60) / 3 = 340.
        return (DisplayUtils.screenWidth - (integer * 2 * dimension)) / integer;
    }
}
