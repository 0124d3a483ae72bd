/*
 * Walks a float array from index 0 and returns each value boxed as Float through next(); hasNext
 * compares the cursor with the array length, and remove always throws because the sequence is
 * read-only.
 */
package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FloatArrayIterator implements Iterator {
    public int index;
    public final float[] array;
    
    public FloatArrayIterator(float[] values) {
        this.array = values;
    }
    
    public final Object nextFloat() {
        try {
            float[] values = this.array;
            int i = this.index;
            this.index = i + 1;
            return values[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undoes the increment after an out-of-range read, so the cursor stays at the length.
            // Example: length 2, a third call reads index 2, the cursor goes to 3 and back to 2,
            // and hasNext stays false.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
    
    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }
    
    public final void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
    
    @Override
    public final Object next() {
        return nextFloat();
    }
    
    @Override
    public final void remove() {
        throwReadOnly();
        throw null;
    }
    
}
