/*
 * Compares two hex colour strings by how far each lies from a fixed reference hex colour, nearer
 * colours sorting first. Each compare parses all three strings with Color.parseColor.
 */
package com.privetra.support;

import android.graphics.Color;

import com.privetra.account.AppHelper;

import java.util.Comparator;

public final class ColorDistanceComparator implements Comparator {
    public final String referenceColor;

    public ColorDistanceComparator(String refHex) {
        this.referenceColor = refHex;
    }

    // Orders hex colors by their distance to the reference color.
    @Override
    public final int compare(Object o1, Object o2) {
        String hex1 = (String) o1;
        String hex2 = (String) o2;
        String ref = this.referenceColor;
        // The distance difference is scaled by 1e6 before truncation to int, so small differences
        // keep their sign. Distances 0.25 and 0.20 give 50000, not 0.
        return (int) ((AppHelper.colorDistance(Color.parseColor(ref), Color.parseColor(hex1))
                - AppHelper.colorDistance(Color.parseColor(ref), Color.parseColor(hex2))) * 1e6);
    }
}
