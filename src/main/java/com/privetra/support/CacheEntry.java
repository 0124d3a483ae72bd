package com.privetra.support;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.internal.Util;

import okio.Source;

/**
 * One key of a DiskLruCache. Value i lives in "key.i" once committed and in "key.i.tmp" while an
 * editor writes it. readable is set by the first successful commit.
 */
public final class CacheEntry {
    public final DiskLruCache cache;
    public final String key;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public boolean readable;
    /**
     * The editor writing this entry, or null.
     */
    public DiskCacheEditor currentEditor;
    /**
     * Changes on every commit, so a snapshot can tell whether the entry moved on.
     */
    public long sequenceNumber;

    public CacheEntry(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
        this.cleanFiles = new File[cache.valueCount];
        this.dirtyFiles = new File[cache.valueCount];
        for (int i = 0; i < cache.valueCount; i++) {
            this.cleanFiles[i] = new File(cache.directory, key + "." + i);
            this.dirtyFiles[i] = new File(cache.directory, key + "." + i + ".tmp");
        }
    }

    /**
     * Opens every value for reading; the caller holds the cache lock. Returns null for an entry
     * not yet committed, and for one whose files were deleted behind the cache's back, which is
     * then removed from the cache.
     */
    public final CacheSnapshot snapshot() {
        if (!this.readable) {
            return null;
        }
        Source[] sources = new Source[this.cleanFiles.length];
        try {
            for (int i = 0; i < this.cleanFiles.length; i++) {
                sources[i] = this.cache.fileSystem.source(this.cleanFiles[i]);
            }
            return new CacheSnapshot(this.cache, this.key, this.sequenceNumber, sources);
        } catch (FileNotFoundException e) {
            for (Source source : sources) {
                Util.closeQuietly(source);
            }
            try {
                this.cache.remove(this.key);
            } catch (IOException ignored) {
            }
            return null;
        }
    }
}
