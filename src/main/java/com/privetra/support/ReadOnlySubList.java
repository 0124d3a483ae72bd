package com.privetra.support;

/**
 * A read-only view of positions from (inclusive) to to (exclusive) of another ReadOnlyList. It
 * reads through to that list, so it is only valid while the list keeps its size.
 */
public final class ReadOnlySubList extends ReadOnlyList {
    public final ReadOnlyList list;
    public final int from;
    public final int size;

    public ReadOnlySubList(ReadOnlyList list, int from, int to) {
        if (from < 0 || to > list.size() || from > to) {
            throw new IndexOutOfBoundsException("fromIndex: " + from + ", toIndex: " + to + ", size: " + list.size());
        }
        this.list = list;
        this.from = from;
        this.size = to - from;
    }

    @Override
    public final Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
        return list.get(from + index);
    }

    @Override
    public final int getSize() {
        return size;
    }
}
