/*
 * Edits one DiskLruCache entry: newSink gives writers onto the entry's dirty files, and commit or
 * abort ends the edit through the cache's completeEdit. These three lock on the cache object and
 * throw IllegalStateException once done is set, so an edit can be ended only once. An editor that
 * is no longer the entry's currentEditor is detached; it writes to a discarding sink, and ending
 * it only sets done.
 */
package com.privetra.support;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Okio;
import okio.Sink;

public final class DiskCacheEditor {
    public boolean done;
    public final DiskLruCache cache;
    public final CacheEntry entry;
    public final boolean[] written;

    public DiskCacheEditor(DiskLruCache cache, CacheEntry entry) {
        this.cache = cache;
        this.entry = entry;
        // Tracks which value indexes received a sink; it is null when the entry is already
        // readable, because newSink records indexes only for entries that are not.
        this.written = entry.readable ? null : new boolean[cache.valueCount];
    }

    public final void abort() {
        synchronized (this.cache) {
            if (this.done) {
                throw new IllegalStateException();
            } else {
                if (entry.currentEditor == this) {
                    this.cache.completeEdit(this, false);
                }

                this.done = true;
            }
        }
    }

    public final void revertDirtyFiles() {
        if (this.entry.currentEditor == this) {
            for (int i = 0; i < this.cache.valueCount; ++i) {
                try {
                    // Delete failures are ignored, so every index is still tried and the editor is
                    // still detached afterwards.
                    this.cache.fileSystem.delete(entry.dirtyFiles[i]);
                } catch (IOException e) {
                }
            }
            this.entry.currentEditor = null;
        }
    }

    public final void commit() {
        synchronized (this.cache) {
            if (this.done) {
                throw new IllegalStateException();
            } else {
                if (this.entry.currentEditor == this) {
                    this.cache.completeEdit(this, true);
                }

                this.done = true;
            }
        }
    }

    public final Sink newSink(int index) {
        synchronized (this.cache) {
            if (this.done) {
                throw new IllegalStateException();
            } else if (this.entry.currentEditor != this) {
                return Okio.blackhole();
            } else {
                if (!this.entry.readable) {
                    this.written[index] = true;
                }

                File file = this.entry.dirtyFiles[index];
                Sink sink;
                try {
                    try {
                        sink = Okio.sink(file);
                    } catch (FileNotFoundException e) {
                        // A missing parent directory is created and the open retried once; a
                        // second failure yields a discarding sink instead of an exception.
                        file.getParentFile().mkdirs();
                        sink = Okio.sink(file);
                    }
                } catch (FileNotFoundException e) {
                    return Okio.blackhole();
                }

                return new SyncingSink(this, sink);
            }
        }
    }
}
