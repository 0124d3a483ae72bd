/*
 * Read-only iterator over a long array that returns each element boxed as an UnsignedLong,
 * advancing an index that starts at 0.
 */
package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LongArrayIterator implements Iterator {

    public final long[] array;
    public int index;

    public LongArrayIterator(long[] array) {
        super();
        Preconditions.checkNotNullParameter(array, "array");
        this.array = array;
    }

    /**
     * Returns the element at index and advances the index. Once every element has been returned,
     * it throws NoSuchElementException carrying the current index instead.
     */
    public final Object nextBoxed() {
        int i = index;
        if (i >= array.length) {
            throw new NoSuchElementException(String.valueOf(index));
        }
        index = i + 1;
        return new UnsignedLong(array[i]);
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    @Override
    public final Object next() {
        return nextBoxed();
    }

    @Override
    public final void remove() {
        // Removal is never supported: throwReadOnly always throws UnsupportedOperationException.
        throwReadOnly();
        throw null;
    }

    public final void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
