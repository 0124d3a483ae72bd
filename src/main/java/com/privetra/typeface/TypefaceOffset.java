package com.privetra.typeface;

import java.io.Serializable;

/**
 * How far a path typeface's glyphs are shifted when drawn, in pixels; no shift by default.
 */
public class TypefaceOffset implements Serializable {
    public float x;
    public float y;

    @Override
    public String toString() {
        return x + "," + y;
    }
}
