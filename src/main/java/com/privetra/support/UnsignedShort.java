/*
 * Wraps a short and orders and prints it as an unsigned value from 0 to 65535. Equality and hash
 * use the raw bits, so they agree with each other.
 */
package com.privetra.support;

public final class UnsignedShort implements Comparable {

    public final short value;

    public UnsignedShort(short value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        short compareTo = ((UnsignedShort) obj).value;
        // Masking with 0xffff makes (short) -1 compare as 65535, above (short) 1.
        int i = this.value & 0xffff;
        int i2 = compareTo & 0xffff;
        return i < i2 ? -1 : i == i2 ? 0 : 1;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof UnsignedShort && this.value == ((UnsignedShort) obj).value;
    }

    @Override
    public final int hashCode() {
        return value;
    }

    @Override
    public final String toString() {
        // Uses the same mask, so (short) -1 prints as 65535.
        return String.valueOf(this.value & 0xffff);
    }
}
