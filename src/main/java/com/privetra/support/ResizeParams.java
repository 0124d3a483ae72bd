/*
 * Carries a width, a height and a scale; the width is fixed after construction, while the height
 * and scale can still change.
 */
package com.privetra.support;

public final class ResizeParams {
    public final int width;
    public int height;
    public float scale;

    public ResizeParams(int width, int height, float scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }
}
