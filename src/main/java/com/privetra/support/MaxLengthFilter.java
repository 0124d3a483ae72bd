package com.privetra.support;

import android.text.InputFilter;

/**
 * Caps the text at max characters.
 */
public final class MaxLengthFilter extends InputFilter.LengthFilter {
    public MaxLengthFilter(int max) {
        super(max);
    }
}
