package com.privetra.support;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Walks a ReadOnlyList both ways from a start position. index is the position of the element
 * next() would return; after previous() it is the position of the element just returned.
 */
public final class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {

    public ReadOnlyListIterator(ReadOnlyList list, int index) {
        super(list);
        if (index < 0 || index > list.size()) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + list.size());
        }
        this.index = index;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--index);
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
