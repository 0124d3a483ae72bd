package com.privetra.support;

/**
 * Holds the one background-music player that the game screens share.
 */
public final class PlaybackManager {
    public static final PlaybackController defaultPlayer = new PlaybackController();
}
