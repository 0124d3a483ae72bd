package com.privetra.support;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.privetra.picasso.ImageDrawables;
import com.privetra.picasso.Picasso;

/**
 * Puts a loaded bitmap into an ImageView, or the error image when the load failed, then tells the
 * callback. A view that was collected meanwhile is left alone.
 */
public final class ImageViewAction extends ImageAction {
    public final LoadCallback callback;

    public ImageViewAction(ImageLoader picasso, ImageView target, ImageRequest request, int errorResId, String key,
                           LoadCallback callback) {
        super(picasso, target, request, errorResId, key);
        this.callback = callback;
    }

    @Override
    public void complete(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        ImageView target = (ImageView) getTarget();
        if (target == null) {
            return;
        }
        ImageDrawables.setBitmap(target, picasso.context, bitmap, loadedFrom, false, picasso.deferredEnabled);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * A nonzero errorResId takes priority over errorDrawable; an animated error image is started.
     */
    @Override
    public void error() {
        ImageView target = (ImageView) getTarget();
        if (target == null) {
            return;
        }
        if (errorResId != 0) {
            target.setImageResource(errorResId);
        } else if (errorDrawable != null) {
            target.setImageDrawable(errorDrawable);
        }
        if (target.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) target.getDrawable()).start();
        }
        if (callback != null) {
            callback.onFailure2();
        }
    }
}
