package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ShortArrayIterator2 implements Iterator {
    public int index;
    public final short[] values;

    public ShortArrayIterator2(short[] vs) {
        this.values = vs;
    }

    /**
     * Past the end, the index is restored before throwing, so hasNext stays false and each further
     * call throws again. Values are returned boxed as Short.
     */
    public final Object nextValue() {
        short result;
        try {
            short[] arr = values;
            int idx = index++;
            result = arr[idx];
        } catch (ArrayIndexOutOfBoundsException e) {
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
        return result;
    }

    @Override
    public final boolean hasNext() {
        return index < values.length;
    }

    public final void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object next() {
        return nextValue();
    }

    @Override
    public final void remove() {
        throwReadOnly();
    }
}
