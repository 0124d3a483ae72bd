package com.privetra.support;

/**
 * The one background music player the colour-book screens share.
 */
public abstract class AudioPlayers {
    public static final AudioPlayerHolder shared = new AudioPlayerHolder();
}
