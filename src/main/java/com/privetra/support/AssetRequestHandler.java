package com.privetra.support;

import android.content.Context;
import android.net.Uri;

import com.privetra.picasso.Picasso;

import java.io.IOException;

import okio.Okio;

/**
 * Loads file:///android_asset/... uris from the app's assets.
 */
public final class AssetRequestHandler extends BitmapDecodeHelper {
    public static final String ASSET_PREFIX = "/android_asset/";
    public final Context context;

    public AssetRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(ImageRequest request) {
        Uri uri = request.uri;
        return uri != null && "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public DecodeResult decode(ImageRequest request) throws IOException {
        // "file:///android_asset/cards/a.jpg" opens "cards/a.jpg".
        String path = request.uri.getPath().substring(ASSET_PREFIX.length());
        // The asset stream is left open in the result for the decoder; a missing asset makes open
        // throw an IOException.
        return new DecodeResult(null, Okio.source(context.getAssets().open(path)), Picasso.LoadedFrom.DISK, 0);
    }
}
