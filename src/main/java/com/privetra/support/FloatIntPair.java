/*
 * Mutable holder that pairs a float value with an int index and has no logic of its own.
 */
package com.privetra.support;

public final class FloatIntPair {
    public float value;
    public int index;
}
