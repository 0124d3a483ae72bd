package com.privetra.support;

import android.graphics.Bitmap;

import com.privetra.picasso.Picasso;

import okio.Source;

/**
 * What a request handler hands back: a bitmap, or else a source to decode one from, where it came
 * from, and the EXIF orientation tag of the image (1 or 0 for upright).
 */
public final class DecodeResult {
    public final Bitmap bitmap;
    public final Source source;
    public final Picasso.LoadedFrom loadedFrom;
    public final int exifOrientation;

    public DecodeResult(Bitmap bitmap, Source source, Picasso.LoadedFrom loadedFrom, int exifOrientation) {
        this.bitmap = bitmap;
        this.source = source;
        this.loadedFrom = loadedFrom;
        this.exifOrientation = exifOrientation;
    }
}
