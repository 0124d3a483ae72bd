package com.privetra.support;

/**
 * An array of objects whose length is set when it is made.
 */
public final class FixedArray {
    public final Object[] elements;

    public FixedArray(int length) {
        this.elements = new Object[length];
    }
}
