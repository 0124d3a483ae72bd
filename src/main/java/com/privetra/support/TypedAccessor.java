/*
 * Accessor that also exposes a Class through getType.
 */
package com.privetra.support;

public interface TypedAccessor extends Accessor {
    Class getType();
}
