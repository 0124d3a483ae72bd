/*
 * Tells whether a collection or array holds nothing, testing null first so neither method throws
 * on null input.
 */
package com.privetra.support;

import java.util.Collection;

/**
 * Null-safe emptiness checks: null counts as empty.
 */
public abstract class EmptyChecks {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isArrayEmpty(Object[] array) {
        // An array of only null elements still counts as non-empty, since only its length is
        // checked.
        return array == null || array.length == 0;
    }
}
