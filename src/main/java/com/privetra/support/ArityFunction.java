/*
 * Extends BaseInvoker with one extra method, getArity, which returns an int.
 */
package com.privetra.support;

public interface ArityFunction extends BaseInvoker {
    int getArity();
}
