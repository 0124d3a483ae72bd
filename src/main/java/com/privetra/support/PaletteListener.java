/*
 * Callback for color changes that carries the color, a drag flag and an action code.
 */
package com.privetra.support;

public interface PaletteListener {
    void onChange(int color, boolean inDrag, int action);
}
