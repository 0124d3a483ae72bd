/*
 * Immutable pair of two int values, fixed by the constructor.
 */
package com.privetra.support;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int i, int i2) {
        this.first = i;
        this.second = i2;
    }
}
