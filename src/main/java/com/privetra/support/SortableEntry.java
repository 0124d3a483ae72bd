/*
 * Pair of index and value ordered by ascending value, with ties broken by ascending index.
 */
package com.privetra.support;

public final class SortableEntry implements Comparable {

    public int index;
    public int value;

    @Override
    public final int compareTo(Object obj) {
        SortableEntry entry = (SortableEntry) obj;
        int i = -1;
        // e.g. value 3 against 5 gives -1, and equal values with index 2 against 1 fall through to
        // 1.
        if (this.value >= entry.value) {
            if (this.value == entry.value) {
                if (this.index < entry.index) {
                    return i;
                }
                if (this.index == entry.index) {
                    return 0;
                }
            }
            i = 1;
        }
        return i;
    }
}
