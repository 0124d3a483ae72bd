/*
 * Handles image requests whose URI scheme is "file". load opens the stream through the base
 * class's openSource, reports DISK as the source, and reads the EXIF Orientation tag from the file
 * path.
 */
package com.privetra.support;

import android.content.Context;
import android.media.ExifInterface;

import com.privetra.picasso.Picasso;

import java.io.IOException;

public final class ExifRequestHandler extends ContentRequestHandler {
    public ExifRequestHandler(Context context) {
        super(context, 0);
    }

    @Override
    public final boolean canHandle(ImageRequest imageRequest) {
        return "file".equals(imageRequest.uri.getScheme());
    }

    @Override
    public final DecodeResult load(ImageRequest imageRequest) throws IOException {
        // The Orientation value defaults to 1 when the tag is absent; a failure to read the file
        // surfaces as an IOException.
        return new DecodeResult(null, openSource(imageRequest), Picasso.LoadedFrom.DISK,
                new ExifInterface(imageRequest.uri.getPath()).getAttributeInt("Orientation", 1));
    }
}
