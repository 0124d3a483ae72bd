/*
 * Declares a callback that receives the BitmapColors result of a colour extraction.
 */
package com.privetra.support;

import com.privetra.common.pallete.BitmapColors;

public interface ColorsCallback {
    void onColors(BitmapColors bitmapColors);
}
