package com.privetra.support;

import android.net.Uri;

import com.privetra.colors.export.ExportActivity;

import java.io.IOException;

/**
 * Loads the image of the export screen off the main thread. Kind 1 fetches a remote image through
 * the activity's image loader; kind 0 reads a local Uri scaled to the "size" extra, or the screen
 * width.
 */
public final class LoadUriTask implements DataLoader {
    public final ExportActivity activity;
    public final Uri uri;
    public final int kind;

    public LoadUriTask(ExportActivity activity, Uri uri, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final Object load() {
        try {
            if (kind == 1) {
                return activity.loadBitmap(uri.toString());
            }
            int size = activity.getIntent().getIntExtra("size", DisplayUtils.screenWidth);
            return BitmapUtils.loadScaledBitmap(activity, size, uri, 1);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
