package com.privetra.support;

import java.util.ArrayList;

/**
 * One colour stop of a gradient: its colour (value), its place along the gradient from 0 to 1
 * (position) and its number among the stops it was built with (index).
 */
public final class ColorStop {
    public final int index;
    public float position;
    public int value;

    public ColorStop(int index, int value, float position) {
        this.index = index;
        this.value = value;
        this.position = position;
    }

    /**
     * Spreads the colours evenly from 0 to 1 in their order: four colours sit at 0, 1/3, 2/3 and
     * 1. A single colour is doubled, so it fills the whole gradient as two stops. No colours
     * (BytesUtils.toIntArray gives null for an empty list) give no stops.
     */
    public static ArrayList<ColorStop> buildStops(int[] colors) {
        if (colors == null) {
            return new ArrayList<>();
        }
        if (colors.length == 1) {
            colors = new int[]{colors[0], colors[0]};
        }
        ArrayList<ColorStop> stops = new ArrayList<>();
        float step = 1.0f / (colors.length - 1);
        for (int i = 0; i < colors.length; i++) {
            stops.add(new ColorStop(i, colors[i], i * step));
        }
        return stops;
    }
}
