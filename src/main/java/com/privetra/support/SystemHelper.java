/*
 * Static wrappers over platform calls: a system pointer icon, setting a wallpaper bitmap, opening
 * EXIF data from a stream, and reading single duration metrics from a FrameMetrics record. Each
 * metric getter returns one value from the same record, which FrameMetrics reports in nanoseconds.
 */
package com.privetra.support;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.view.FrameMetrics;
import android.view.PointerIcon;

import java.io.IOException;
import java.io.InputStream;

public abstract class SystemHelper {
    public static PointerIcon getSystemPointerIcon(Context context) {
        // Looks up a system pointer icon by its numeric type for the given context.
        return PointerIcon.getSystemIcon(context, 1002);
    }

    public static void setWallpaperBitmap(WallpaperManager wallpaperManager, Bitmap bitmap) throws IOException {
        // A null crop hint uses the whole bitmap, and backup is turned off. An IOException from
        // the manager passes through to the caller.
        wallpaperManager.setBitmap(bitmap, null, false, 1);
    }

    public static long getTotalDuration(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(8);
    }

    public static ExifInterface createExifInterface(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    public static long getInputHandlingDuration(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(1);
    }

    public static long getLayoutDuration(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(3);
    }

    public static long getDrawDuration(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(4);
    }

    public static long getSyncDuration(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(5);
    }

    public static long getSwapBuffersDuration(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(7);
    }

    public static long getCommandIssueDuration(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(6);
    }

    public static long getUnknownDelayDuration(FrameMetrics frameMetrics) {
        return frameMetrics.getMetric(0);
    }
}
