/*
 * Read-only iterator over a short array that yields each element wrapped in UnsignedShort, from
 * index 0 upward.
 */
package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ShortArrayIterator implements Iterator {

    public final short[] array;
    public int position;

    public ShortArrayIterator(short[] sArr){
        Preconditions.checkNotNullParameter(sArr, "array");
        this.array = sArr;
    }

    public final Object nextUShort() {
        if (this.position < this.array.length) {
            short[] sArr = this.array;
            // Reads the current slot, then advances position by one.
            int i = this.position;
            this.position = i + 1;
            return new UnsignedShort(sArr[i]);
        }
        // Past the end, the exception message is the position, which equals array.length.
        throw new NoSuchElementException(String.valueOf(this.position));
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.array.length;
    }

    @Override
    public final Object next() {
        return nextUShort();
    }

    @Override
    public final void remove() {
        throwReadOnly();
        // Never reached, because throwReadOnly always throws.
        throw null;
    }

    public final void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
