/*
 * Sink wrapper for the disk cache that marks the cache's journal as having an error when the
 * wrapped sink reports a failure through onFailure.
 */
package com.privetra.support;

import okio.Sink;

public final class CloseFlagSink extends FaultTolerantSink {
    public final DiskLruCache cache;

    public CloseFlagSink(DiskLruCache diskLruCache, Sink sink) {
        super(sink);
        this.cache = diskLruCache;
    }

    @Override
    public final void onFailure() {
        this.cache.hasJournalError = true;
    }
}
