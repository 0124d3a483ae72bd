package com.privetra.support;

import android.util.Pair;

/**
 * Gets whether a swatch is now checked, with its color.
 */
public interface CheckCallback {
    void onResult(Pair<Boolean, Integer> checkedColor);
}
