package com.privetra.support;

/**
 * Holds a selection flag that starts false and has no logic of its own.
 */
public abstract class SelectableItem {

    public boolean isSelected;
}
