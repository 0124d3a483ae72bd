/*
 * Builds a list of Android color ints from a palette entity's color strings. One constructor also
 * picks the entry nearest a target color, measured by AppHelper.colorDistance. The other
 * constructor keeps the colors together with a name and sets the distance to 0.0.
 */
package com.privetra.support;

import android.graphics.Color;

import com.privetra.account.AppHelper;
import com.privetra.colors.more.MoEntity;

import java.util.ArrayList;

public final class ColorPalette {

    public int closestColor;
    public final ArrayList colors = new ArrayList<>();
    public final double closestDistance;
    public final String name;

    /**
     * Parses every palette string with Color.parseColor, which throws IllegalArgumentException on
     * an unparseable string, and then scans for the smallest distance. The comparison is strict,
     * so on a tie the first color found is kept.
     */
    public ColorPalette(MoEntity palette, int closestTo) {
        final String[] paletteColors = palette.palette;
        final int length = paletteColors.length;
        for (int i = 0; i < length; i++) {
            colors.add(Integer.valueOf(Color.parseColor(paletteColors[i])));
        }
        // Starting at Double.MAX_VALUE lets any finite distance win. With an empty palette,
        // closestColor stays 0 and closestDistance stays at MAX_VALUE.
        double closestDistance = Double.MAX_VALUE;
        for (Integer color : (ArrayList<Integer>) colors) {
            if (color == null) {
                continue;
            }
            double distance = AppHelper.colorDistance(closestTo, color);
            if (distance < closestDistance) {
                closestColor = color;
                closestDistance = distance;
            }
        }
        this.closestDistance = closestDistance;
        this.name = null;
    }

    public ColorPalette(MoEntity palette, String name) {
        final String[] paletteColors = palette.palette;
        final int length = paletteColors.length;
        for (int i = 0; i < length; i++) {
            colors.add(Integer.valueOf(Color.parseColor(paletteColors[i])));
        }
        this.closestDistance = 0.0;
        this.name = name;
    }
}
