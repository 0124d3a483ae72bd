/*
 * Iterates an int array in order as a Kotlin IntIterator over the array it was given, so later
 * writes to that array show through.
 */
package com.privetra.support;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntArrayIterator2 extends IntIterator {

    public final int[] values;
    public int position;

    public IntArrayIterator2(int[] iArr) {
        this.values = iArr;
    }

    @Override
    public final int nextInt() {
        try {
            int[] iArr = this.values;
            int i = this.position;
            this.position = i + 1;
            return iArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment made before the failed read, so position stays at the array
            // length and hasNext keeps returning false; the error is rethrown as
            // NoSuchElementException, as iterators require.
            this.position--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.values.length;
    }

}
