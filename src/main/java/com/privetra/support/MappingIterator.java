/*
 * Read-only iterator that walks the iterable held in a ChainedSequence's nextItemFunction and maps
 * each element through its nextFunction, one call per next. hasNext defers to the source, and
 * remove always throws.
 */
package com.privetra.support;

import java.util.Iterator;

public final class MappingIterator implements Iterator {
    public final ChainedSequence source;
    public final Iterator sourceIterator;

    public MappingIterator(ChainedSequence sequence) {
        this.source = sequence;
        // Construction throws ClassCastException unless nextItemFunction is an ItemIterable.
        this.sourceIterator = ((ItemIterable) sequence.nextItemFunction).iterator();
    }

    @Override
    public final Object next() {
        return source.nextFunction.invoke(sourceIterator.next());
    }

    @Override
    public final boolean hasNext() {
        return sourceIterator.hasNext();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
