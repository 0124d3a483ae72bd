/*
 * Describes one image load: a resource id or Uri, optional transformations, target size,
 * centre-crop, network policy, bitmap config and priority. Rotation, centerInside and purgeable
 * are always off in instances built here. The only fields that change are id, retryCount and
 * startTimeNanos, which track a run of the request. logId and describeAge turn these into short
 * log tags, and toString summarises the settings.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.net.Uri;

import com.privetra.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ImageRequest {
    /**
     * Ages above five seconds print in whole seconds, and shorter ages print in milliseconds.
     */
    public static final long TIMEOUT_NANOS = TimeUnit.SECONDS.toNanos(5);
    public final boolean centerCrop;
    public final boolean centerInside;
    public final Bitmap.Config config;
    public final boolean hasCustomRotation;
    public final boolean hasRotationPivot;
    public int id;
    public final int networkPolicy;
    public final Picasso.Priority priority;
    public final boolean purgeable;
    public final int resourceId;
    public final float rotationDegrees;
    public final float rotationPivotX;
    public final float rotationPivotY;
    public int retryCount;
    public long startTimeNanos;
    public final int targetHeight;
    public final int targetWidth;
    public final List<BitmapProcessor> transformations;
    public final Uri uri;

    public ImageRequest(Uri uri, int resourceId, ArrayList<BitmapProcessor> list, int bitmapWidth, int bitmapHeight, boolean centerCrop, int i, Bitmap.Config bitmapConfig, Picasso.Priority priority) {
        this.uri = uri;
        this.resourceId = resourceId;
        // A null list stays null; otherwise the caller's list is wrapped in an unmodifiable view,
        // not copied, so later changes to that list still show through.
        if (list == null) {
            this.transformations = null;
        } else {
            this.transformations = Collections.unmodifiableList(list);
        }
        this.targetWidth = bitmapWidth;
        this.targetHeight = bitmapHeight;
        this.centerCrop = centerCrop;
        this.centerInside = false;
        this.networkPolicy = i;
        this.hasCustomRotation = false;
        this.rotationDegrees = 0.0f;
        this.rotationPivotX = 0.0f;
        this.rotationPivotY = 0.0f;
        this.hasRotationPivot = false;
        this.purgeable = false;
        this.config = bitmapConfig;
        this.priority = priority;
    }

    public final String logId() {
        return "[R" + this.id + "]";
    }

    /**
     * Either dimension being nonzero counts as a size, e.g. 100x0 returns true; only 0x0 returns
     * false.
     */
    public final boolean hasSize() {
        return (this.targetWidth == 0 && this.targetHeight == 0) ? false : true;
    }

    /**
     * With rotationDegrees always 0 in this class, the result equals hasSize.
     */
    public final boolean needsTransform() {
        return hasSize() || this.rotationDegrees != 0.0f;
    }

    /**
     * Measures from startTimeNanos, which must be set first; e.g. 1.2 s gives "[R7]+1200ms" and
     * 7.9 s gives "[R7]+7s", since conversion truncates.
     */
    public final String describeAge() {
        long nanoTime = System.nanoTime() - this.startTimeNanos;
        if (nanoTime > TIMEOUT_NANOS) {
            return logId() + "+" + TimeUnit.NANOSECONDS.toSeconds(nanoTime) + "s";
        }
        return logId() + "+" + TimeUnit.NANOSECONDS.toMillis(nanoTime) + "ms";
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Request{");
        // A positive resource id wins over the Uri; otherwise the Uri is printed, or "null" if it
        // is null.
        if (this.resourceId > 0) {
            stringBuilder.append(this.resourceId);
        } else {
            stringBuilder.append(this.uri);
        }
        List<BitmapProcessor> list = this.transformations;
        if (list != null && !list.isEmpty()) {
            for (BitmapProcessor bitmapProcessor : this.transformations) {
                stringBuilder.append(' ');
                stringBuilder.append(bitmapProcessor.getName());
            }
        }
        // Resize shows only when the width is positive, so a 0x200 request omits it even though
        // hasSize is true; e.g. "Request{2131230 resize(100,200) centerCrop RGB_565}".
        if (this.targetWidth > 0) {
            stringBuilder.append(" resize(");
            stringBuilder.append(this.targetWidth);
            stringBuilder.append(',');
            stringBuilder.append(this.targetHeight);
            stringBuilder.append(')');
        }
        if (this.centerCrop) {
            stringBuilder.append(" centerCrop");
        }
        if (this.centerInside) {
            stringBuilder.append(" centerInside");
        }
        if (this.rotationDegrees != 0.0f) {
            stringBuilder.append(" rotation(");
            stringBuilder.append(this.rotationDegrees);
            if (this.hasRotationPivot) {
                stringBuilder.append(" @ ");
                stringBuilder.append(this.rotationPivotX);
                stringBuilder.append(',');
                stringBuilder.append(this.rotationPivotY);
            }
            stringBuilder.append(')');
        }
        if (this.purgeable) {
            stringBuilder.append(" purgeable");
        }
        if (this.config != null) {
            stringBuilder.append(' ');
            stringBuilder.append(this.config);
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
