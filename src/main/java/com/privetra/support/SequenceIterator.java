package com.privetra.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;

/**
 * Walks a ChainedSequence: the first value comes from its first-value function, each later one
 * from its next-value function applied to the value before, and the first null ends it.
 */
public final class SequenceIterator implements Iterator {
    public final ChainedSequence sequence;
    public Object nextItem;
    /**
     * -2 before the first value, -1 when the next value is still to be computed, 0 once the
     * sequence has ended and 1 when nextItem is ready.
     */
    public int state = -2;

    public SequenceIterator(ChainedSequence sequence) {
        this.sequence = sequence;
    }

    public final void computeNext() {
        if (state == -2) {
            nextItem = ((Function0) sequence.nextItemFunction).invoke();
        } else {
            nextItem = sequence.nextFunction.invoke(nextItem);
        }
        state = nextItem == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        if (state < 0) {
            computeNext();
        }
        return state == 1;
    }

    @Override
    public final Object next() {
        if (state < 0) {
            computeNext();
        }
        if (state == 0) {
            throw new NoSuchElementException();
        }
        state = -1;
        return nextItem;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
