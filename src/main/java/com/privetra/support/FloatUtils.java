package com.privetra.support;

public final class FloatUtils {
    /**
     * Floats closer than this count as equal.
     */
    public static final float EPSILON = 1.0E-6f;

    /**
     * Equal within EPSILON, so values that differ only by rounding count as equal.
     */
    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
