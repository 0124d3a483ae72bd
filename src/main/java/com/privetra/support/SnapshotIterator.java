/*
 * Walks the cache's entries and yields a snapshot for each entry that can produce one, working
 * over a copy of the entry map taken at construction. hasNext looks ahead and holds the next
 * snapshot under the cache lock. next hands that snapshot out and remembers it, so that remove can
 * delete its key.
 */
package com.privetra.support;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SnapshotIterator implements Iterator {
    public final DiskLruCache cache;
    public final Iterator entryIterator;
    public CacheSnapshot nextEntry;
    public CacheSnapshot lastEntry;

    public SnapshotIterator(DiskLruCache cache) {
        this.cache = cache;
        // Copying the values means later changes to lruEntries do not disturb this iteration.
        this.entryIterator = new ArrayList(cache.lruEntries.values()).iterator();
    }

    @Override
    public boolean hasNext() {
        if (this.nextEntry != null) {
            return true;
        }
        synchronized (this.cache) {
            // A closed cache ends the iteration even if entries remain.
            if (this.cache.closed) {
                return false;
            }
            while (this.entryIterator.hasNext()) {
                CacheSnapshot snapshot = ((CacheEntry) this.entryIterator.next()).snapshot();
                // Entries that return a null snapshot are skipped.
                if (snapshot != null) {
                    this.nextEntry = snapshot;
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public Object next() {
        if (hasNext()) {
            this.lastEntry = this.nextEntry;
            this.nextEntry = null;
            return this.lastEntry;
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        if (this.lastEntry == null) {
            throw new IllegalStateException("remove() before next()");
        }
        try {
            this.cache.remove(this.lastEntry.key);
        } catch (IOException e) {
        } finally {
            // Clearing lastEntry makes a second remove without next throw; an IOException from the
            // cache is dropped.
            this.lastEntry = null;
        }
    }
}
