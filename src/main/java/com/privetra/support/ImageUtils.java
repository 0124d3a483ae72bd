/*
 * Works out how far an image must be rotated, scales and recycles bitmaps, and checks whether a
 * bitmap is usable. getOrientation tries a local file path first, then the content resolver
 * stream, then the provider's orientation column. Both EXIF paths map codes 3, 6 and 8 to 180, 90
 * and 270 degrees. scaleBitmap relies on isInvalidScale to decide which axes change.
 */
package com.privetra.support;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class ImageUtils {
    public static final int DEFAULT = 0;

    static {
        new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public static int getExifRotation(File file) {
        int i;
        // A null file or a failed EXIF read both yield 0 degrees.
        if (file == null) {
            return 0;
        }
        try {
            i = new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", 0);
        } catch (IOException unused) {
            i = 0;
        }
        if (i != 3) {
            // Code 6 gives 90 and 8 gives 270; any other code, such as 0 for a missing tag or 1
            // for normal, gives 0.
            return i != 6 ? i != 8 ? 0 : 270 : 90;
        }
        return 180;
    }

    public static void recycleAll(Bitmap... bitmapArr) {
        int flag;
        // A null array does nothing, and null entries and already recycled bitmaps are skipped, so
        // repeat calls recycle nothing twice.
        if (bitmapArr == null) {
            return;
        }
        for (Bitmap bitmap : bitmapArr) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                flag = StaticFlags.flag;
            }
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float f, float f2) {
        // Any negative factor cancels scaling and returns an immutable copy at the same size.
        if (f < 0.0f || f2 < 0.0f) {
            return bitmap.copy(bitmap.getConfig(), false);
        }
        if (!isInvalidScale(f) || !isInvalidScale(f2)) {
            // An axis whose factor is 0 or 1 keeps its size, and sizes round up. For a 100x50
            // bitmap with f 1.5 and f2 0, the result is 150x50; false turns off filtering.
            return Bitmap.createScaledBitmap(bitmap, (int) Math.ceil((isInvalidScale(f) ? 1.0f : f) * bitmap.getWidth()), (int) Math.ceil((isInvalidScale(f2) ? 1.0f : f2) * bitmap.getHeight()), false);
        }
        // Both factors are 0 or 1, so a copy is returned instead of the source.
        return bitmap.copy(bitmap.getConfig(), false);
    }

    public static int getOrientation(Context context, Uri uri) {
        int i = 0;
        InputStream inputStream = null;
        // A null uri gives 0.
        if (uri == null) {
            return 0;
        }
        String path = uri.getPath();
        // When the uri path names an existing local file, EXIF is read from it directly and no
        // stream is opened.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return getExifRotation(file);
            }
        }
        try {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                // If the resolver gives no stream, the method falls through and returns 0.
                if (inputStream != null) {
                    // API 24 and later read EXIF straight from the stream; the default of 1 means
                    // normal and, like any code other than 3, 6 and 8, maps to 0.
                    if (Build.VERSION.SDK_INT >= 24) {
                        int attributeInt = SystemHelper.createExifInterface(inputStream).getAttributeInt("Orientation", 1);
                        if (attributeInt == 3) {
                            i = 180;
                        } else if (attributeInt == 6) {
                            i = 90;
                        } else if (attributeInt == 8) {
                            i = 270;
                        }
                        return i;
                    }
                    // Older releases copy the content to a temporary file so getExifRotation can
                    // read it by path.
                    File copyUriToTempFile = FileUtil.copyUriToTempFile(context, uri);
                    int exifRotation = getExifRotation(copyUriToTempFile);
                    // The copy is only marked for deletion at VM exit, so each call leaves a temp
                    // file until then.
                    copyUriToTempFile.deleteOnExit();
                    return exifRotation;
                }
            } catch (Exception unused) {
                // Falls back to the orientation column of the content provider.
                Cursor query = context.getContentResolver().query(uri, new String[]{"orientation"}, null, null, null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            i = query.getInt(0);
                        }
                    } finally {
                        query.close();
                    }
                }
            }
            // Holds the provider's value after the fallback query, or 0 when the cursor is null or
            // empty.
            return i;
        } finally {
            // The stream is closed on every exit path, and errors on close are ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception unused2) {
                }
            }
        }
    }

    /**
     * True for negative factors and for factors FloatUtils.isEqual treats as 0 or 1, meaning the
     * axis is not resized.
     */
    public static boolean isInvalidScale(float f) {
        return f < 0.0f || FloatUtils.isEqual(0.0f, f) || FloatUtils.isEqual(1.0f, f);
    }

    /**
     * A bitmap counts as usable only if it exists, is not recycled and has a positive width and
     * height.
     */
    public static boolean isValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }
}
