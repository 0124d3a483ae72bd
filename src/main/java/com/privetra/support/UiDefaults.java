/*
 * Static settings set once when the class loads: a condensed sans-serif typeface, a font size of
 * 16, tintIcon and allowQueue both true, and currentToast set to null.
 */
package com.privetra.support;

import android.graphics.Typeface;
import android.widget.Toast;

public abstract class UiDefaults {

    public static Typeface typeface;
    public static int fontSize;
    public static boolean tintIcon;
    public static boolean allowQueue;
    public static Toast currentToast;

    static {
        // Style 0 is Typeface.NORMAL.
        typeface = Typeface.create("sans-serif-condensed", 0);
        fontSize = 16;
        tintIcon = true;
        allowQueue = true;
        currentToast = null;
    }
}
