/*
 * Base for immutable lists built on the Kotlin collection base. The index-based add, addAll,
 * remove and set throw UnsupportedOperationException. Iteration and sublists come from helper
 * classes, and searches walk the list. equals and hashCode follow the List contract, so the list
 * equals any List holding equal elements in the same order.
 */
package com.privetra.support;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends kotlin.collections.AbstractCollection implements List {
    public static final int zeroValue = 0;

    @Override
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public Iterator iterator() {
        return new ReadOnlyIterator(this);
    }

    @Override
    public final ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReadOnlyListIterator(this, i);
    }

    @Override
    public final Object remove(int i) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final List subList(int i, int i2) {
        return new ReadOnlySubList(this, i, i2);
    }

    /**
     * Sizes are compared first, so lists of different length fail before any element is checked.
     * Elements are then paired up in order.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        Collection collection = (Collection) obj;
        if (size() != collection.size()) {
            return false;
        }
        Iterator it = collection.iterator();
        for (Object obj2 : this) {
            if (!Preconditions.areEqual(obj2, it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: elements with hash codes 2 and 3 give 1*31+2 = 33, then 33*31+3 = 1026. A null
        // element counts as 0.
        int i = 1;
        for (Object obj : this) {
            i = (i * 31) + (obj != null ? obj.hashCode() : 0);
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        // Returns the first matching position, or -1 when nothing matches or the list is empty.
        int i = 0;
        for (Object obj2 : this) {
            if (Preconditions.areEqual(obj2, obj)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        // The search starts past the last element and walks backward, so the first match it finds
        // is the last one.
        ReadOnlyListIterator listIterator = new ReadOnlyListIterator(this, size());
        while (listIterator.hasPrevious()) {
            if (Preconditions.areEqual(listIterator.previous(), obj)) {
                return listIterator.index;
            }
        }
        return -1;
    }
}
