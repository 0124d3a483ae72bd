/*
 * Completes preview loading on an ExportActivity: it runs the finish callback, then shows the
 * received bitmap, or finishes the activity when the bitmap is null. Both modes give the same
 * result; mode 0 returns early where the default branch uses an else.
 */
package com.privetra.support;

import android.graphics.Bitmap;

import com.privetra.colors.export.ExportActivity;

public final class ExportCallback2 implements Callback3 {

    public final int mode;
    public final ExportActivity activity;
    /**
     * Declared as a Runnable while the constructor takes a TaskRunner, so the assignment compiles
     * only because TaskRunner is a Runnable.
     */
    public final Runnable finishCallback;

    public ExportCallback2(ExportActivity activity, TaskRunner finishCallback, int mode) {

        this.mode = mode;
        this.activity = activity;
        this.finishCallback = finishCallback;

    }

    @Override
    public final void onEvent(Object it) {
        switch (mode) {
            case 0:
                // A non-Bitmap event throws ClassCastException here, while null passes the cast
                // and leads to finish().
                Bitmap bitmap = (Bitmap) it;
                final int NONE = ExportActivity.NONE;
                activity.getClass();
                // The callback runs before the null check, so it fires whether or not a bitmap
                // arrived.
                finishCallback.run();
                if (bitmap == null) {
                    activity.finish();
                    return;
                }
                activity.setupPreview(bitmap);
                break;
            default:
                bitmap = (Bitmap) it;
                activity.getClass();
                finishCallback.run();
                if (bitmap == null) {
                    activity.finish();
                } else {
                    activity.setupPreview(bitmap);
                }
        }

    }
}
