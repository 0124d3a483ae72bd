package com.privetra.support;

import org.jbox2d.common.Settings;

/**
 * A pool of contacts. elements[0, offset) are handed out and elements[offset, size) are free;
 * callers take elements[offset++] and give back into elements[--offset].
 */
public abstract class ItemBase implements MarkerInterface {
    public Object[] elements = new Object[0];
    public int offset = 0;
    public int size = 0;

    public abstract Contact create();

    public abstract Contact[] createArray(int length);

    /**
     * Keeps the handed-out slots and fills the new ones with fresh contacts. An empty pool, whose
     * doubled size is 0, grows to Settings.CONTACT_STACK_INIT_SIZE; a smaller size changes nothing.
     */
    public final void grow(int newSize) {
        if (newSize < Settings.CONTACT_STACK_INIT_SIZE) {
            newSize = Settings.CONTACT_STACK_INIT_SIZE;
        }
        if (newSize <= size) {
            return;
        }
        Contact[] grown = createArray(newSize);
        System.arraycopy(elements, 0, grown, 0, size);
        for (int i = size; i < newSize; i++) {
            grown[i] = create();
        }
        elements = grown;
        size = newSize;
    }
}
