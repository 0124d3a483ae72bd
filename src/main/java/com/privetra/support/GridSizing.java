package com.privetra.support;

import android.content.Context;

public abstract class GridSizing {
    public static int getColumnWidth(Context context) {
        int integer = context.getResources().getInteger(2131427347);
        int dimension = (int) context.getResources().getDimension(2131165599);
        // For example, width 1080, 3 columns and spacing 10 give (1080 - 60) / 3 = 340.
        return (DisplayUtils.screenWidth - (integer * 2 * dimension)) / integer;
    }
}
