package com.privetra.common.entity;

/**
 * Two ints named width and height: a camera preview frame's size, or the start and end offsets
 * of a mention in MentionEditText.
 */
public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
