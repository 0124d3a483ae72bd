/*
 * Iterable sequence built from a start function and a next-value function. The constructor shown
 * always sets mode 0, so iterator() returns a SequenceIterator over this object; any other mode
 * would give a MappingIterator. The next-value function must not be null.
 */
package com.privetra.support;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ChainedSequence implements ItemIterable {
    public final int mode;
    public final Object nextItemFunction;
    public final Function1 nextFunction;

    public ChainedSequence(Function0 function0, Function1 function1) {
        this.mode = 0;
        Preconditions.checkNotNull(function1, "getNextValue");
        this.nextItemFunction = function0;
        this.nextFunction = function1;
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new SequenceIterator(this);
            default:
                return new MappingIterator(this);
        }
    }
}
