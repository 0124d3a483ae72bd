package com.privetra.support;

import java.io.File;

/**
 * The image of a collected item, uploaded under the item's server id. kind tells the upload
 * queue what it is; 2 is a collection image.
 */
public final class UploadParams extends UploadSource {
    public final int kind;

    public UploadParams(int kind, long dbId, File file) {
        super(dbId, file);
        this.kind = kind;
    }
}
