/*
 * Pairs an arbitrary value with a string tag, both fixed at construction.
 */
package com.privetra.support;

public final class TaggedValue {

    public final Object value;

    public final String tag;

    public TaggedValue(Object value, String tag) {
        this.value = value;
        this.tag = tag;
    }
}
