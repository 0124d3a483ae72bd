package com.privetra.picasso;

import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import com.privetra.support.ContentRequestHandler;
import com.privetra.support.DecodeResult;
import com.privetra.support.ImageRequest;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads content://media/... images, such as the picker's, together with their EXIF orientation.
 */
public final class MediaStoreRequestHandler extends ContentRequestHandler {

    public MediaStoreRequestHandler(Context context) {
        super(context, 0);
    }

    @Override
    public boolean canHandle(ImageRequest request) {
        Uri uri = request.uri;
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    @Override
    public DecodeResult load(ImageRequest request) throws IOException {
        return new DecodeResult(null, openSource(request), Picasso.LoadedFrom.DISK, readOrientation(request.uri));
    }

    /**
     * The tag is read from a stream of its own, so the decode stream starts at byte 0. An image
     * that cannot be read for it counts as upright (1).
     */
    public int readOrientation(Uri uri) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream == null) {
                return 1;
            }
            return new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
        } catch (IOException | RuntimeException e) {
            return 1;
        }
    }
}
