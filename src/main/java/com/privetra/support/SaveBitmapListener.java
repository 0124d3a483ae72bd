package com.privetra.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves a bitmap to the system gallery off the main thread. The result is 1 when it was saved and
 * -1 when the gallery refused it.
 */
public final class SaveBitmapListener implements DataLoader {
    public final Activity activity;
    public final Bitmap bitmap;
    public final int kind;

    public SaveBitmapListener(Activity activity, Bitmap bitmap, int kind) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public final Object load() {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null);
        return uri != null ? 1 : -1;
    }
}
