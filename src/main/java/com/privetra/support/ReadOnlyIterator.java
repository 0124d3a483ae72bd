/*
 * Iterates a ReadOnlyList forward by position, fetching each element through list.get; index
 * starts at 0 and next moves it by one.
 */
package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a ReadOnlyList by position, reading the list's size on every step.
 */
public class ReadOnlyIterator implements Iterator {
    public final ReadOnlyList list;
    /**
     * Position of the element next returns; ReadOnlyListIterator sets its start and moves it back.
     */
    public int index;

    public ReadOnlyIterator(ReadOnlyList list) {
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return index < list.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return list.get(index++);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
