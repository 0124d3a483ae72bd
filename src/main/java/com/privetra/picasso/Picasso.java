package com.privetra.picasso;

/**
 * Names the image loader's request priorities and the places a loaded image came from.
 */
public final class Picasso {

    private Picasso() {
    }

    /**
     * Compared by ordinal: a higher ordinal runs first.
     */
    public enum Priority {
        NORMAL,
        HIGH
    }

    public enum LoadedFrom {
        MEMORY,
        DISK,
        NETWORK
    }
}
