package com.privetra.common.entity;

/**
 * A width and height in pixels, such as a camera preview frame.
 */
public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
