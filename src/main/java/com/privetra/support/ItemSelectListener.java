package com.privetra.support;

/**
 * Marks one item of a group as the selected one.
 */
public interface ItemSelectListener {
    void select(Object item);
}
