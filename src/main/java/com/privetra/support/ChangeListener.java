package com.privetra.support;

/**
 * Hears a color picker's changes. Only the visibility and index changes must be handled; the
 * other callbacks do nothing unless overridden.
 */
public interface ChangeListener {
    void onVisibilityChanged(int visibility, boolean visible);

    void onIndexChanged(int index);

    default void onPickStarted() {
    }

    default void onReset() {
    }

    default void onColorPicked(Object color) {
    }
}
