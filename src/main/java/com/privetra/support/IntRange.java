/*
 * Inclusive integer range first..last with step 1. It is empty when first is greater than last,
 * and all empty ranges are equal to each other and hash to -1.
 */
package com.privetra.support;

public final class IntRange extends IntProgression {

    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public final int hashCode() {
        // For example, 2..5 hashes to 2 * 31 + 5 = 67.
        return this.isEmpty() ? -1 : this.first * 31 + this.last;
    }

    @Override
    public final String toString() {
        // Bounds are printed even for an empty range, e.g. "1..0".
        return this.first + ".." + this.last;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds, e.g. 5..1 equals 1..0; in every
            // other case both bounds must match.
            if (!this.isEmpty() || !((IntRange) obj).isEmpty()) {
                IntProgression other = (IntRange) obj;
                if (this.first != other.first) {
                    return false;
                }

                if (this.last != other.last) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public IntRange(int start, int end) {
        super(start, end, 1);
    }

    /**
     * 1..0 serves as the shared empty range because first is greater than last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);
}
