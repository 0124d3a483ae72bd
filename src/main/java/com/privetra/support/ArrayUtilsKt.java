/*
 * Converts an array to a List, choosing the result by length: Kotlin's shared EmptyList for zero
 * elements, Collections.singletonList for one, and a resizable ArrayList copy otherwise.
 */
package com.privetra.support;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.EmptyList;

@SuppressWarnings("unchecked")
public abstract class ArrayUtilsKt {

    /**
     * Only lists of two or more elements can be changed by callers; a null array fails at
     * arr.length.
     */
    public static final <T> List<T> asList(T[] arr) {
        switch(arr.length) {
            case 0:
                return (List<T>) EmptyList.INSTANCE;
            case 1:
                final List<T> listOf = Collections.singletonList(arr[0]);
                Preconditions.checkNotNullExpressionValue(listOf, "java.util.Collections.singletonList(element)");
                return listOf;
        }
        return new ArrayList<>(Arrays.asList(arr));
    }
}
