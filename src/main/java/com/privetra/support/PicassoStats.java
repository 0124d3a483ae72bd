/*
 * Collects image-loading statistics in fields: cache hits and misses, download counts and bitmap
 * sizes. createSnapshot copies these counters, plus the bitmap cache's current size and maximum
 * size, into a PicassoSnapshot stamped with the current time. The constructor starts a dedicated
 * HandlerThread, and its looper backs the DispatcherHandler that receives this instance.
 */
package com.privetra.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class PicassoStats {

    public int cacheSize;
    public final com.privetra.picasso.DispatcherHandler handler;
    public int maxSize;
    public int size;
    public final BitmapCache cache;
    public long averageOriginalBitmapSize;
    public long cacheHits;
    public long cacheMisses;
    public long downloadCount;
    public long totalDownloadSize;
    public long totalOriginalBitmapSize;
    public long totalTransformedBitmapSize;
    public long totalTransformedBitmapSize2;

    public PicassoStats(BitmapCache cache) {
        this.cache = cache;
        // Priority 10 is android.os.Process.THREAD_PRIORITY_BACKGROUND, so the stats thread runs
        // below normal priority.
        HandlerThread statsThread = new HandlerThread("Picasso-Stats", 10);
        statsThread.start();
        Looper looper = statsThread.getLooper();
        StringBuilder sharedBuilder;
        sharedBuilder = BitmapUtils2.KEY_BUILDER;
        // A MainHandler on the stats thread's looper is sent one empty message, delayed by 1000
        // ms.
        Handler mainHandler = new MainHandler(looper, 1);
        mainHandler.sendMessageDelayed(mainHandler.obtainMessage(), 1000);
        handler = new com.privetra.picasso.DispatcherHandler(statsThread.getLooper(), this, 1);
    }

    public final PicassoSnapshot createSnapshot() {
        final BitmapCache cache = this.cache;
        int cacheMaxSize;
        // The cache's maxSize is read while holding the cache's monitor; the remaining values are
        // read without that lock.
        synchronized (cache) {
            cacheMaxSize = cache.maxSize;
        }
        int cacheCurrentSize = this.cache.getCurrentSize();
        long cacheHits = this.cacheHits;
        long cacheMisses = this.cacheMisses;
        long totalDownloadSize = this.totalDownloadSize;
        long totalOriginalBitmapSize = this.totalOriginalBitmapSize;
        long totalTransformedBitmapSize = this.totalTransformedBitmapSize;
        long averageOriginalBitmapSize = this.averageOriginalBitmapSize;
        long downloadCount = this.downloadCount;
        long totalTransformedBitmapSize2 = this.totalTransformedBitmapSize2;
        int size = this.size;
        int maxSize = this.maxSize;
        int cacheSize = this.cacheSize;
        long timeMillis = System.currentTimeMillis();
        return new PicassoSnapshot(cacheMaxSize, cacheCurrentSize, cacheHits, cacheMisses, totalDownloadSize, totalOriginalBitmapSize, totalTransformedBitmapSize, averageOriginalBitmapSize, downloadCount, totalTransformedBitmapSize2, size, maxSize, cacheSize, timeMillis);
    }
}
