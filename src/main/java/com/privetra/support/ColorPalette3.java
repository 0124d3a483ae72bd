/*
 * Holds one background color constant that other code can reference.
 */
package com.privetra.support;

import android.graphics.Color;

public interface ColorPalette3 {
    /** Light lavender color */
    int BACKGROUND_COLOR = Color.rgb(208, 208, 255);
}
