package com.privetra.support;

/**
 * Plain holder. Only value is mutable, and it starts at 0.
 */
public final class Slot2 {
    public final int max;
    public final int color;
    public final String label;
    public int value;

    public Slot2(int color, int max, String label) {
        this.color = color;
        this.label = label;
        this.max = max;
    }
}
