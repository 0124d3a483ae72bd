/*
 * Wraps a long whose 64 bits are read as an unsigned number: compareTo orders the values as
 * unsigned and toString prints unsigned decimal, while equals and hashCode compare the raw bits.
 */
package com.privetra.support;

public final class UnsignedLong implements Comparable {

    public final long value;

    public UnsignedLong(long value) {
        this.value = value;
    }

    @Override
    public final int hashCode() {
        long value = this.value;
        // Folds the high 32 bits into the low 32; for example, -1 gives 0.
        return (int)(value ^ value >>> 32);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof UnsignedLong && this.value == ((UnsignedLong)other).value;
    }

    @Override
    public final int compareTo(Object other) {
        long left = this.value;
        long right = ((UnsignedLong)other).value;
        // flipping the sign bit makes signed comparison order the values as unsigned
        long signBit = Long.MIN_VALUE;
        left ^= signBit;
        right ^= signBit;
        // For example, -1 (all bits set) becomes Long.MAX_VALUE after the flip, so it sorts above
        // 1.
        return left < right ? -1 : (left == right ? 0 : 1);
    }

    @Override
    public final String toString() {
        long value = this.value;
        if (value >= 0L) {
            String text = Long.toString(value, 10);
            Preconditions.checkNotNullExpressionValue(text, "java.lang.Long.toString(this, checkRadix(radix))");
            return text;
        } else {
            // values with the top bit set: divide by 10 as unsigned, then append the last digit
            long half = (value >>> 1) / 10L << 1;
            // Example for -1: half is 1844674407370955160 and the remainder is 15, so the quotient
            // becomes 1844674407370955161, the last digit is 5, and the text is
            // 18446744073709551615.
            value -= half * 10L;
            long quotient;
            if (value >= 10L) {
                value -= 10L;
                quotient = half + 1L;
            } else {
                quotient = half;
            }

            String head = Long.toString(quotient, 10);
            Preconditions.checkNotNullExpressionValue(head, "java.lang.Long.toString(this, checkRadix(radix))");
            String lastDigit = Long.toString(value, 10);
            Preconditions.checkNotNullExpressionValue(lastDigit, "java.lang.Long.toString(this, checkRadix(radix))");
            return head + lastDigit;
        }
    }
}
