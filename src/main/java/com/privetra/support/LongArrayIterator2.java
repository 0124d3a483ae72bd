/*
 * Read-only iterator over a long array that returns each element boxed, moving index up from 0.
 */
package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LongArrayIterator2 implements Iterator {
    public final long[] array;

    public int index;

    public LongArrayIterator2(long[] array) {
        this.array = array;
    }

    @Override
    public Object next() {
        return nextLong();
    }

    public final void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public void remove() {
        throwReadOnly();
        throw null;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    public final Object nextLong() {
        try {
            // index is bumped before the access; when that runs past the end it is stepped back,
            // so hasNext stays false and every extra call throws NoSuchElementException. For {7,
            // 9}, the third call throws and leaves index at 2.
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
