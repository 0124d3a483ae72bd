/*
 * Backs a growable pool of preallocated entries. The constructor grows the pool to ten slots. grow
 * relies on this being a ListenerEntryBuffer, which makes the new array and each fresh entry.
 */
package com.privetra.support;

public abstract class AbstractBuffer implements MarkerInterface {

    public int capacity;

    public Object[] items = null;

    public int position = 0;

    public AbstractBuffer() {
        grow(10);
    }

    public final void grow(int size) {
        // Array and entries are created by the concrete subclass
        ListenerEntryBuffer buffer = (ListenerEntryBuffer) this;
        ListenerEntry[] objectArr = buffer.newArray(size);
        Object[] objectArr2 = items;
        if (objectArr2 != null) {
            System.arraycopy(objectArr2, 0, objectArr, 0, capacity);
        }
        // Copied slots keep their entries, so grow(20) on a ten-slot pool creates entries only for
        // slots 10 through 19.
        for (int i2 = objectArr2 != null ? capacity : 0; i2 < objectArr.length; i2++) {
            objectArr[i2] = buffer.newEntry();
        }
        items = objectArr;
        capacity = objectArr.length;
    }

}
