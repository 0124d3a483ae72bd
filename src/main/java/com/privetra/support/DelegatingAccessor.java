/*
 * Accessor interface that can also expose the object it delegates to and its ComboListener getter.
 */
package com.privetra.support;

public interface DelegatingAccessor extends PropertyInfo, jc {
    Object getDelegate();

    ComboListener getGetter();
}
