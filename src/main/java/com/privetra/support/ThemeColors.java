/*
 * Color constants: two greys, and a palette of hex RGB strings written without alpha or '#'.
 * getPairColors builds see-through variants of one of two base colors.
 */
package com.privetra.support;

import android.graphics.Color;

public abstract class ThemeColors {
    public static final int DARK_GREY = Color.parseColor("#FF666666");
    public static final int LIGHT_GREY = Color.parseColor("#FF727272");
    public static final String[] PALETTE = {"F44336", "03A9F4", "FFC107", "FF9800", "FFEB3B", "CDDC39", "2196F3", "3F51B5", "8BC34A", "9E9E9E", "673AB7", "009688", "00BCD4"};

    public static int[] getPairColors(final int x) {
        // An x of 1 picks 00BCD4 and any other value picks 009688. Alphas 0x33 and 0x88 give about
        // 20% and 53% opacity, and LIGHT_GREY comes third.
        final String color = x == 1 ? "00BCD4" : "009688";
        return new int[] {
                Color.parseColor("#33" + color),
                Color.parseColor("#88" + color),
                LIGHT_GREY
        };
    }
}
