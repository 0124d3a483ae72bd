/*
 * Property accessor that also acts as a one-argument function, exposing a delegate lookup for a
 * receiver and its getter.
 */
package com.privetra.support;

import kotlin.jvm.functions.Function1;

public interface ValueAccessor extends PropertyInfo, Function1 {

    Object getDelegate(Object receiver);

    ItemActions getGetter();
}
