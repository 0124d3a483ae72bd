/*
 * Combines ValueAccessor and PropertyInfo and adds access to a CompositeListener setter.
 */
package com.privetra.support;

public interface PropertyAccessor extends ValueAccessor, PropertyInfo {
    CompositeListener getSetter();
}
