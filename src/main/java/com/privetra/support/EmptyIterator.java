package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The iterator of an empty sequence: it has no next element.
 */
public final class EmptyIterator implements Iterator {
    public static final EmptyIterator INSTANCE = new EmptyIterator();

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final Object next() {
        throw new NoSuchElementException();
    }
}
