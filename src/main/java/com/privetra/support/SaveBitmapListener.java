package com.privetra.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Saves a bitmap to the system gallery off the main thread. Kind 0 gives the Uri of the saved
 * picture (null when it could not be saved), which its callers open; any other kind gives 1 when
 * it was saved and -1 when the gallery refused it.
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
        if (kind == 0) {
            // Written to the cache first, then copied to Pictures/<package> in shared storage.
            File file = new File(new File(activity.getCacheDir(), "saving"), System.currentTimeMillis() + ".jpg");
            BitmapSaver.saveBitmap(file, Bitmap.CompressFormat.JPEG, bitmap);
            return StorageUtils.copyFileToMediaStore(activity, activity.getPackageName(), file, Environment.DIRECTORY_PICTURES);
        }
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null);
        return uri != null ? 1 : -1;
    }
}
