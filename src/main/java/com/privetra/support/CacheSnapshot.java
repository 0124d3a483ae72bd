/*
 * Bundles one cache entry's key, a length value and its open sources with the DiskLruCache they
 * came from, and closing the snapshot closes its sources.
 */
package com.privetra.support;

import java.io.Closeable;

import okio.Source;

/**
 * 缓存快照
 */
public final class CacheSnapshot implements Closeable {

    // 所属缓存
    public final DiskLruCache cacheEntry;

    public final String key;

    public final long length;

    public final Source[] sources;

    public CacheSnapshot(DiskLruCache diskLruCache, String filename, long sequenceNumber, Source[] ins) {
        this.cacheEntry = diskLruCache;
        this.key = filename;
        // length receives the value passed in as sequenceNumber.
        this.length = sequenceNumber;
        this.sources = ins;
    }

    @Override
    public final void close() {
        // Each source is closed in array order through FileUtil.closeQuietly.
        for (Source source : this.sources) {
            FileUtil.closeQuietly(source);
        }
    }

}
