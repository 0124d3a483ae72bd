/*
 * Iterates a boolean array from index zero, boxing each element as an Object, and refuses removal
 * as a read-only view.
 */
package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class BooleanArrayIterator implements Iterator {
    public int position;
    public final boolean[] array;

    public BooleanArrayIterator(boolean[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.array.length;
    }

    public final Object nextValue() {
        boolean value;
        try {
            // The index is advanced before the read. When the read is past the end, the next line
            // undoes that step, so position stays at array.length and each further call throws
            // NoSuchElementException.
            value = this.array[this.position++];
        } catch (ArrayIndexOutOfBoundsException e) {
            --this.position;
            throw new NoSuchElementException(e.getMessage());
        }

        return value;
    }

    @Override
    public final Object next() {
        return nextValue();
    }

    @Override
    public final void remove() {
        // Removal is always refused here: throwReadOnly throws UnsupportedOperationException
        // before the following line can run.
        this.throwReadOnly();
        throw new RuntimeException();
    }

    public final void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
