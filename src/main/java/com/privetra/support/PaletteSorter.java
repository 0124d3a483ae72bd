package com.privetra.support;

import android.graphics.Color;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Orders palette colours around the colour wheel.
 */
public final class PaletteSorter {
    /**
     * Pairs of colour and hue (0 to 360), in ascending hue.
     */
    public static List sortColors(Object colors) {
        ArrayList<Pair<Integer, Float>> sorted = new ArrayList<>();
        float[] hsv = new float[3];
        for (Integer color : (List<Integer>) colors) {
            Color.colorToHSV(color, hsv);
            sorted.add(new Pair<>(color, hsv[0]));
        }
        Collections.sort(sorted, (a, b) -> Float.compare(a.second, b.second));
        return sorted;
    }
}
