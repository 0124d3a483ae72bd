/*
 * Walks a byte array from the start, returning each byte wrapped in an UnsignedByte and rejecting
 * removal.
 */
package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteArrayIterator implements Iterator {
    public final byte[] array;
    /**
     * Position of the next byte to hand out; starts at 0 and reaches array.length when iteration
     * is done.
     */
    public int index;

    public ByteArrayIterator(byte[] bArr) {
        this.array = bArr;
    }

    public final Object next() {
        return nextElement();
    }

    /**
     * Always throws, so callers can never remove elements through this iterator.
     */
    public final void remove() {
        throwReadOnly();
    }

    public final void throwReadOnly() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    /**
     * Returns the byte at index and then advances index; past the end it throws with the index as
     * the message, e.g. "3" for a three-byte array.
     */
    public final Object nextElement() {
        if (this.index < this.array.length) {
            byte[] bArr = this.array;
            int i = this.index;
            this.index = i + 1;
            return new UnsignedByte(bArr[i]);
        }
        throw new NoSuchElementException(String.valueOf(this.index));
    }
}
