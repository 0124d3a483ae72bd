/*
 * Comparator ordering String objects lexicographically; other types fail the cast.
 */
package com.privetra.support;

import java.util.Comparator;

public final class StringComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ((String) o1).compareTo((String) o2);
    }
}
