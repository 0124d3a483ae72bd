/*
 * Mutable builder that gathers the options for one image load. Callers set the public fields
 * directly and call resize for a target size. Then build checks the center-crop rule, fills in a
 * default priority and passes everything to a new ImageRequest.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.net.Uri;

import com.privetra.picasso.Picasso;

import java.util.ArrayList;

public final class ImageRequestBuilder {
    public Bitmap.Config config;
    public boolean centerCrop;
    /**
     * Where a center crop keeps the image. BitmapHunter crops around the middle, which is
     * Gravity.CENTER, the only value callers set.
     */
    public int centerCropGravity;
    public int targetWidth;
    public int targetHeight;
    public int rotation;
    public ArrayList transformations;
    public Picasso.Priority priority;
    /**
     * Always 0 here, because the only constructor takes a Uri.
     */
    public final int resourceId;
    public final Uri uri;

    public ImageRequestBuilder(Uri uri, Bitmap.Config config) {
        this.uri = uri;
        this.resourceId = 0;
        this.config = config;
    }

    /**
     * Both sizes must be zero or more, and at least one must be positive. Width is checked first,
     * so resize(-1, -1) reports the width. resize(200, 0) is accepted, while resize(0, 0) throws.
     */
    public final void resize(int width, int height) {
        if (width < 0) {
            throw new IllegalArgumentException("Width must be positive number or 0.");
        } else if (height < 0) {
            throw new IllegalArgumentException("Height must be positive number or 0.");
        } else if (height == 0 && width == 0) {
            throw new IllegalArgumentException("At least one dimension has to be positive number.");
        } else {
            this.targetWidth = width;
            this.targetHeight = height;
        }
    }

    public final ImageRequest build() {
        // Center crop needs at least one nonzero target dimension, so a 200 by 0 size passes this
        // check.
        if (this.centerCrop && this.targetWidth == 0 && this.targetHeight == 0) {
            throw new IllegalStateException("Center crop requires calling resize with positive width and height.");
        } else {
            if (this.priority == null) {
                // The default is written back into the builder, so a later build also sees NORMAL.
                this.priority = Picasso.Priority.NORMAL;
            }
            return new ImageRequest(this.uri, this.resourceId, this.transformations, this.targetWidth, this.targetHeight, this.centerCrop, this.rotation, this.config, this.priority);
        }
    }
}
