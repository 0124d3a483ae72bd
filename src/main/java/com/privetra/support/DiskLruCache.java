package com.privetra.support;

import com.privetra.nettool.ScrollDistanceTracker$1;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

import okio.BufferedSink;
import okio.Okio;

/**
 * Files on disk kept under string keys, valueCount files to a key, within maxSize bytes of clean
 * files, least recently used out first. A journal in the directory lists every change as a CLEAN, DIRTY or
 * REMOVE line. Once the journal holds 2000 lines that no longer count, and more of them than live
 * entries, the cleanup task rewrites it. Every method locks the cache itself.
 */
public final class DiskLruCache {
    public static final String JOURNAL_FILE = "journal";
    public static final String JOURNAL_FILE_TEMP = "journal.tmp";
    public static final String MAGIC = "com.privetra.DiskLruCache";
    public static final String VERSION = "1";
    public static final int REBUILD_THRESHOLD = 2000;

    public final DefaultFileSystem fileSystem;
    public final File directory;
    public final File journalFile;
    public final File journalFileTmp;
    public final int appVersion;
    public final int valueCount;
    public final long maxSize;
    public final Executor executor;
    public final LinkedHashMap<String, CacheEntry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Trims the cache and rewrites the journal off the caller's thread.
     */
    public final ScrollDistanceTracker$1 cleanupRunnable = new ScrollDistanceTracker$1(7, this);
    public long size;
    public long nextSequenceNumber;
    public BufferedSink journalWriter;
    public int redundantOpCount;
    public boolean hasJournalError;
    public boolean initialized;
    public boolean closed;
    public boolean mostRecentTrimFailed;
    public boolean mostRecentRebuildFailed;

    public DiskLruCache(DefaultFileSystem fileSystem, File directory, int appVersion, int valueCount, long maxSize,
                        Executor executor) {
        this.fileSystem = fileSystem;
        this.directory = directory;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TEMP);
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.executor = executor;
    }

    /**
     * Ends an edit. Success moves the edit's files over the entry's clean files; failure deletes
     * them, and an entry that was never readable goes away. A first edit that left a value without
     * a file fails as a whole.
     */
    public synchronized void completeEdit(DiskCacheEditor editor, boolean success) {
        CacheEntry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        if (success && !entry.readable) {
            for (int i = 0; i < valueCount; i++) {
                if (!editor.written[i]) {
                    editor.abort();
                    throw new IllegalStateException("Newly created entry didn't create value for index " + i);
                }
                if (!entry.dirtyFiles[i].exists()) {
                    editor.abort();
                    return;
                }
            }
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.dirtyFiles[i];
            if (success && dirty.exists()) {
                File clean = entry.cleanFiles[i];
                long oldLength = clean.length();
                clean.delete();
                dirty.renameTo(clean);
                size += clean.length() - oldLength;
            } else {
                dirty.delete();
            }
        }
        redundantOpCount++;
        entry.currentEditor = null;
        if (entry.readable || success) {
            entry.readable = true;
            writeJournal(cleanLine(entry));
            if (success) {
                entry.sequenceNumber = nextSequenceNumber++;
            }
        } else {
            lruEntries.remove(entry.key);
            writeJournal("REMOVE " + entry.key);
        }
        if (size > maxSize || journalRebuildRequired()) {
            executor.execute(cleanupRunnable);
        }
    }

    /**
     * Returns false for an unknown key. An edit in progress on the entry is reverted.
     */
    public synchronized boolean remove(String key) throws IOException {
        CacheEntry entry = lruEntries.get(key);
        if (entry == null) {
            return false;
        }
        removeEntry(entry);
        if (size <= maxSize) {
            mostRecentTrimFailed = false;
        }
        return true;
    }

    public synchronized void trimToSize() throws IOException {
        while (size > maxSize) {
            removeEntry(lruEntries.values().iterator().next());
        }
        mostRecentTrimFailed = false;
    }

    public synchronized boolean journalRebuildRequired() {
        return redundantOpCount >= REBUILD_THRESHOLD && redundantOpCount >= lruEntries.size();
    }

    /**
     * Writes a journal of just the live entries to a temporary file, then puts it in place of the
     * old one. Later lines are appended through a sink that flags the journal on any failure.
     */
    public synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        BufferedSink writer = Okio.buffer(Okio.sink(journalFileTmp));
        try {
            writer.writeUtf8(MAGIC).writeByte('\n');
            writer.writeUtf8(VERSION).writeByte('\n');
            writer.writeDecimalLong(appVersion).writeByte('\n');
            writer.writeDecimalLong(valueCount).writeByte('\n');
            writer.writeByte('\n');
            for (CacheEntry entry : lruEntries.values()) {
                writer.writeUtf8(entry.currentEditor != null ? "DIRTY " + entry.key : cleanLine(entry)).writeByte('\n');
            }
        } finally {
            writer.close();
        }
        if (journalFile.exists() && !journalFile.delete()) {
            throw new IOException("Cannot delete " + journalFile);
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("Cannot rename " + journalFileTmp + " to " + journalFile);
        }
        journalWriter = Okio.buffer(new CloseFlagSink(this, Okio.appendingSink(journalFile)));
        hasJournalError = false;
        mostRecentRebuildFailed = false;
    }

    private void removeEntry(CacheEntry entry) throws IOException {
        if (entry.currentEditor != null) {
            entry.currentEditor.revertDirtyFiles();
        }
        for (int i = 0; i < valueCount; i++) {
            File clean = entry.cleanFiles[i];
            size -= clean.length();
            fileSystem.delete(clean);
        }
        redundantOpCount++;
        lruEntries.remove(entry.key);
        writeJournal("REMOVE " + entry.key);
        if (journalRebuildRequired()) {
            executor.execute(cleanupRunnable);
        }
    }

    private static String cleanLine(CacheEntry entry) {
        StringBuilder line = new StringBuilder("CLEAN ").append(entry.key);
        for (File clean : entry.cleanFiles) {
            line.append(' ').append(clean.length());
        }
        return line.toString();
    }

    /**
     * A failed journal write only marks the journal as broken; the cache keeps working.
     */
    private void writeJournal(String line) {
        try {
            journalWriter.writeUtf8(line).writeByte('\n').flush();
        } catch (IOException e) {
            hasJournalError = true;
        }
    }
}
