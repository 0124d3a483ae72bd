package com.privetra.support;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Okio;
import okio.Source;

/**
 * The files DiskLruCache keeps its values in, reached through java.io.
 */
public final class DefaultFileSystem {
    public final Source source(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    /**
     * A file that is already gone counts as deleted.
     */
    public final void delete(File file) throws IOException {
        if (!file.delete() && file.exists()) {
            throw new IOException("failed to delete " + file);
        }
    }
}
