package com.privetra.support;

/**
 * State flags of the palette screen's save path; no flag is set.
 */
public final class PaletteState {
    public static final int FLAGS = 0;
}
