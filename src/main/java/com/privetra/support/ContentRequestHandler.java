package com.privetra.support;

import android.content.Context;
import android.net.Uri;

import com.privetra.picasso.Picasso;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okio.Okio;
import okio.Source;

/**
 * Loads images that the content resolver opens. Kind 0 takes content uris, kind 1 takes
 * android.resource uris. Subclasses narrow canHandle and add to load.
 */
public class ContentRequestHandler extends BitmapDecodeHelper {
    public final Context context;
    public final int kind;

    public ContentRequestHandler(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public boolean canHandle(ImageRequest request) {
        Uri uri = request.uri;
        if (uri == null) {
            return false;
        }
        return (kind == 1 ? "android.resource" : "content").equals(uri.getScheme());
    }

    @Override
    public final DecodeResult decode(ImageRequest request) throws IOException {
        return load(request);
    }

    /**
     * The stream is left for the hunter to decode; no orientation is known here.
     */
    public DecodeResult load(ImageRequest request) throws IOException {
        return new DecodeResult(null, openSource(request), Picasso.LoadedFrom.DISK, 0);
    }

    /**
     * The resolver opens content, android.resource and file uris alike.
     */
    public final Source openSource(ImageRequest request) throws FileNotFoundException {
        InputStream stream = context.getContentResolver().openInputStream(request.uri);
        if (stream == null) {
            throw new FileNotFoundException("Cannot open " + request.uri);
        }
        return Okio.source(stream);
    }
}
