/*
 * Iterable with no elements: iterator returns the shared EmptyIterator instance each time, and
 * EMPTY is a shared instance of this class.
 */
package com.privetra.support;

import java.util.Iterator;

/**
 * 空序列
 */
public final class EmptyIterable implements ItemIterable {
    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    public static final EmptyIterable EMPTY = new EmptyIterable();
}
