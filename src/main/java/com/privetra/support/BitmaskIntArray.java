/*
 * Keeps ten int slots plus a bitmask of which slots put has filled; getLimit returns slot 7 once
 * it is set, else 65535.
 */
package com.privetra.support;

import android.graphics.Bitmap;

public final class BitmaskIntArray {
    public final Object values;
    public int mask;

    public BitmaskIntArray(Bitmap bitmap, int ll) {
        this.mask = ll;
        this.values = bitmap;
    }

    /**
     * Indexes outside the array are ignored; put(7, 300) sets mask bit 128, so getLimit then
     * returns 300.
     */
    public final void put(int location, int item) {
        if (location >= 0) {
            int[] collection = (int[]) this.values;
            if (location < collection.length) {
                this.mask = (1 << location) | this.mask;
                collection[location] = item;
                return;
            }
        }
    }

    public BitmaskIntArray() {
        this.values = new int[10];
    }

    public final int getLimit() {
        return (this.mask & 128) != 0 ? ((int[]) this.values)[7] : 65535;
    }
}
