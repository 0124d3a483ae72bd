/*
 * Contract for a named transformation that takes a bitmap and returns one.
 */
package com.privetra.support;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    String getName();

    Bitmap process(Bitmap bitmap);
}
