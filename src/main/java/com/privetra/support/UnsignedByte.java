/*
 * Wraps a byte so it compares and prints as an unsigned value from 0 to 255, while equality and
 * hashing use the raw byte.
 */
package com.privetra.support;

public final class UnsignedByte implements Comparable {
    public final byte value;

    public UnsignedByte(byte b) {
        this.value = b;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedByte) && this.value == ((UnsignedByte) obj).value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final int compareTo(Object obj) {
        // Compare as unsigned values
        int mine = this.value & 255;
        int other = ((UnsignedByte) obj).value & 255;
        // Masking with 255 turns byte -1 into 255, so it sorts after byte 1. Any other argument
        // type makes the cast throw.
        return mine < other ? -1 : mine == other ? 0 : 1;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value & 255);
    }
}
