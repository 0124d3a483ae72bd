/*
 * Makes ListenerEntry arrays and fresh entries, with every call creating new objects and no state
 * shared.
 */
package com.privetra.support;

/**
 * An AbstractBuffer of ListenerEntry slots.
 */
public final class ListenerEntryBuffer extends AbstractBuffer {

    public final ListenerEntry[] newArray(int size) {
        return new ListenerEntry[size];
    }

    public final ListenerEntry newEntry() {
        return new ListenerEntry();
    }
}
