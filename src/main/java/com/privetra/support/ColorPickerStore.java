package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

/**
 * The colour and selector point a colour picker keeps under its preference name.
 */
public final class ColorPickerStore {
    public final SharedPreferences prefs;

    public ColorPickerStore(Context context) {
        this.prefs = context.getSharedPreferences("com.privetra.colorpicker", Context.MODE_PRIVATE);
    }

    /**
     * -1 when nothing is stored.
     */
    public final int getSavedColor(String name) {
        return prefs.getInt(name + "_color", -1);
    }

    public final Point getSavedPoint(String name, Point defaultPoint) {
        return new Point(prefs.getInt(name + "_x", defaultPoint.x), prefs.getInt(name + "_y", defaultPoint.y));
    }
}
