package com.privetra.support;

/**
 * One image row read from the media store.
 */
public final class MediaItem {
    /**
     * The bucket id, which the media store derives from the image's parent directory.
     */
    public final String parentHash;
    public final String bucketName;
    public final String path;
    public final long size;
    /**
     * The file name shown for the image.
     */
    public final String displayName;

    /**
     * A null size counts as 0.
     */
    public MediaItem(String bucketId, String bucketName, String path, Long size, String displayName) {
        this.parentHash = bucketId;
        this.bucketName = bucketName;
        this.path = path;
        this.size = size == null ? 0L : size;
        this.displayName = displayName;
    }
}
