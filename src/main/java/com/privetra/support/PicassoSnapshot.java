/*
 * Holds one fixed set of image-loader counters: the constructor copies each of its fourteen
 * arguments into the final field of the same name, and nothing here computes, reads or changes
 * them afterwards.
 */
package com.privetra.support;

/**
 * The image loader's counters at one moment, stamped with wall-clock time.
 */
public final class PicassoSnapshot {
    public final int cacheMaxSize;
    public final int cacheCurrentSize;
    public final long cacheHits;
    public final long cacheMisses;
    public final long totalDownloadSize;
    public final long totalOriginalBitmapSize;
    public final long totalTransformedBitmapSize;
    public final long averageOriginalBitmapSize;
    public final long downloadCount;
    public final long totalTransformedBitmapSize2;
    public final int size;
    public final int maxSize;
    public final int cacheSize;
    /**
     * Supplied by the caller; this class never reads a clock itself.
     */
    public final long timeMillis;

    /**
     * Arguments are positional and many share a type, so swapping two long counters still
     * compiles; callers must keep this exact order.
     */
    public PicassoSnapshot(int cacheMaxSize, int cacheCurrentSize, long cacheHits, long cacheMisses,
                           long totalDownloadSize, long totalOriginalBitmapSize, long totalTransformedBitmapSize,
                           long averageOriginalBitmapSize, long downloadCount, long totalTransformedBitmapSize2,
                           int size, int maxSize, int cacheSize, long timeMillis) {
        this.cacheMaxSize = cacheMaxSize;
        this.cacheCurrentSize = cacheCurrentSize;
        this.cacheHits = cacheHits;
        this.cacheMisses = cacheMisses;
        this.totalDownloadSize = totalDownloadSize;
        this.totalOriginalBitmapSize = totalOriginalBitmapSize;
        this.totalTransformedBitmapSize = totalTransformedBitmapSize;
        this.averageOriginalBitmapSize = averageOriginalBitmapSize;
        this.downloadCount = downloadCount;
        this.totalTransformedBitmapSize2 = totalTransformedBitmapSize2;
        this.size = size;
        this.maxSize = maxSize;
        this.cacheSize = cacheSize;
        this.timeMillis = timeMillis;
    }
}
