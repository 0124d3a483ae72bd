package com.privetra.support;

/**
 * Receives the colours PaletteHelper picks from a bitmap.
 */
public interface PaletteCallback extends ColorsCallback {
}
