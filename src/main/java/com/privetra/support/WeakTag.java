/*
 * Weak reference to a StreamAllocation that also holds a strong reference to a tag object.
 */
package com.privetra.support;

import java.lang.ref.WeakReference;

public final class WeakTag extends WeakReference {
    public final Object tag;

    public WeakTag(StreamAllocation referent, Object tag) {
        super(referent);
        this.tag = tag;
    }
}
