package com.privetra.support;

public final class TrackConfig {
    /**
     * Request failures are tracked while this is set.
     */
    public static final TrackConfig instance = new TrackConfig();
}
