/*
 * Plain value holder pairing an int index with a label string and a value string.
 */
package com.privetra.support;

public final class ResourceKey {
    public final int index;
    public final String label;
    public final String value;

    public ResourceKey(int index, String label, String value) {
        this.index = index;
        this.label = label;
        this.value = value;
    }
}
