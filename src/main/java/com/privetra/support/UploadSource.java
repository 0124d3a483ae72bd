package com.privetra.support;

import java.io.File;

/**
 * A local file to upload and the id of the server record it belongs to.
 */
public class UploadSource {
    public final long dbId;
    public final File file;

    public UploadSource(long dbId, File file) {
        this.dbId = dbId;
        this.file = file;
    }
}
