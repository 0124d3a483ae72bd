package com.privetra.support;

/**
 * One int of an int array, boxed for an iterator.
 */
public final class BoxedInt {
    public final int value;

    public BoxedInt(int value) {
        this.value = value;
    }
}
