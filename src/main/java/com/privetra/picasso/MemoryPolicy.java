package com.privetra.picasso;

/**
 * Flags of a request's memory policy; 0 both reads and writes the memory cache.
 */
public final class MemoryPolicy {
    /** Skips the memory cache lookup. */
    public static final int NO_CACHE = 1;
    /** Keeps the result out of the memory cache. */
    public static final int NO_STORE = 2;

    private MemoryPolicy() {
    }

    public static boolean shouldReadFromMemoryCache(int memoryPolicy) {
        return (memoryPolicy & NO_CACHE) == 0;
    }

    public static boolean shouldWriteToMemoryCache(int memoryPolicy) {
        return (memoryPolicy & NO_STORE) == 0;
    }
}
