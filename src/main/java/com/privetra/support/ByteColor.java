/*
 * Holds four bytes and packs them into one int by shifting key left 24, alpha 16 and red 8, then
 * ORing in green. compareTo orders instances by that int, and copyFrom copies all four fields.
 */
package com.privetra.support;

public final class ByteColor implements Comparable {
    public byte key;
    public byte red;
    public byte alpha;
    public byte green;

    @Override
    public final int compareTo(Object obj) {
        ByteColor byteColor = (ByteColor) obj;
        return Integer.compare(toArgb(), byteColor.toArgb());
    }

    public final void copyFrom(ByteColor byteColor) {
        this.key = byteColor.key;
        this.alpha = byteColor.alpha;
        this.red = byteColor.red;
        this.green = byteColor.green;
    }

    public final int toArgb() {
        return (this.key << 24) | (this.alpha << 16) | (this.red << 8) | this.green;
    }
}
