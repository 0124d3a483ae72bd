/*
 * Holds two Integer values, stored as Object fields and fixed at construction.
 */
package com.privetra.support;

public final class IntPair2 {

    public final Object first, second;

    public IntPair2(Integer first, Integer second) {
        this.first = first;
        this.second = second;
    }
}
