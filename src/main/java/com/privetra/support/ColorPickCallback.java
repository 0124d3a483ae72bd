package com.privetra.support;

import android.util.Pair;

/**
 * Gets the result of a colour input dialog: a pair of error state and input mode, or null when the
 * dialog was cancelled.
 */
public interface ColorPickCallback {
    void onColorPicked(Pair picked);
}
