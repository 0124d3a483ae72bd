/*
 * Iterates ints from start to end inclusive in steps of step, as a Kotlin IntIterator; it finishes
 * when the current value equals end.
 */
package com.privetra.support;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
    public final int step;

    public final int end;

    public boolean hasMore;

    public int nextValue;

    public IntRangeIterator(int start, int end, int step) {
        boolean z;
        this.step = step;
        this.end = end;
        // The range is empty when the step points away from end: step 2 with start 5 and end 1
        // produces nothing, while start 0 and end 6 give 0, 2, 4, 6.
        if (step <= 0 ? start < end : start > end) {
            z = false;
        } else {
            z = true;
        }
        this.hasMore = z;
        // An empty iterator parks nextValue on end, so nextInt finds hasMore false and throws
        // NoSuchElementException.
        this.nextValue = !z ? end : start;
    }

    @Override
    public final int nextInt() {
        int value = this.nextValue;
        if (value == this.end) {
            if (this.hasMore) {
                this.hasMore = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue = this.step + value;
        }
        return value;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }
}
