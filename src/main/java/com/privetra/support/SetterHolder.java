/*
 * Combines DelegatingAccessor and PropertyInfo and adds access to an ExtendedCollection setter.
 */
package com.privetra.support;

public interface SetterHolder extends DelegatingAccessor, PropertyInfo {
    ExtendedCollection getSetter();
}
