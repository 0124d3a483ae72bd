package com.privetra.support;

import android.graphics.Bitmap;

import com.privetra.colors.export.ExportActivity;

/**
 * Receives the image of the export screen: the loading layer comes off and the preview is built.
 */
public final class LoadBitmapCallback implements Callback3 {
    public final ExportActivity activity;
    public final TaskRunner hideLoading;
    public final int kind;

    public LoadBitmapCallback(ExportActivity activity, TaskRunner hideLoading, int kind) {
        this.activity = activity;
        this.hideLoading = hideLoading;
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object obj) {
        hideLoading.run();
        activity.setupPreview((Bitmap) obj);
    }
}
