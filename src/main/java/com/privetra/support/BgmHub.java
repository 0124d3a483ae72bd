package com.privetra.support;

/**
 * The music control shared by the colour book and its card screen, so both pause and resume the
 * same playback.
 */
public abstract class BgmHub {
    public static final PlaybackController playback = new PlaybackController();
}
