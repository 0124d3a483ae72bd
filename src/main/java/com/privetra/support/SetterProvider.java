/*
 * Joins the ListenerSource and ListenerTarget interfaces and adds access to a combined setter
 * listener.
 */
package com.privetra.support;

public interface SetterProvider extends ListenerSource, ListenerTarget {
    CombinedListener getSetter();
}
