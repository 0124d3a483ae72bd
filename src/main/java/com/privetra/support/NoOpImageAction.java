/*
 * Image action with no target whose completion and error handlers do nothing, so the loaded result
 * is discarded.
 */
package com.privetra.support;

import android.graphics.Bitmap;

import com.privetra.picasso.Picasso;

public final class NoOpImageAction extends ImageAction {

    public NoOpImageAction(ImageLoader loader, ImageRequest request, String key) {
        super(loader, null, request, 0, key);
    }

    @Override
    public void complete(Bitmap result, Picasso.LoadedFrom from) {
    }

    @Override
    public void error() {
    }
}
