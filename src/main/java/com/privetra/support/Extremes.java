/*
 * Pairs two holders with a scale and an index. In the int form, all six components start at
 * Integer.MAX_VALUE and scale and index are set to 0. In the vector form, first and second are new
 * Vec2 objects and scale and index keep their default zero values.
 */
package com.privetra.support;

import java.io.Serializable;

import org.jbox2d.common.Vec2;

// type 1 holds two vectors, any other type holds two int triples
public final class Extremes {
    public final Serializable first;
    public final Serializable second;
    public float scale;
    public int index;

    /**
     * first and second are typed Serializable so either form fits, and callers must cast them to
     * int[] or Vec2 to match the type passed here.
     */
    public Extremes(int arrayType) {
        if (arrayType != 1) {
            int[] firstValues = new int[3];
            this.first = firstValues;
            int[] secondValues = new int[3];
            this.second = secondValues;
            this.scale = 0.0f;
            this.index = 0;
            firstValues[0] = Integer.MAX_VALUE;
            firstValues[1] = Integer.MAX_VALUE;
            firstValues[2] = Integer.MAX_VALUE;
            secondValues[0] = Integer.MAX_VALUE;
            secondValues[1] = Integer.MAX_VALUE;
            secondValues[2] = Integer.MAX_VALUE;
            return;
        }
        this.first = new Vec2();
        this.second = new Vec2();
    }
}
