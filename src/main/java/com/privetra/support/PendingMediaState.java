package com.privetra.support;

/**
 * Values of the media store's IS_PENDING column; NONE marks an entry that is not pending.
 */
public abstract class PendingMediaState {
    public static final int NONE = 0;
}
