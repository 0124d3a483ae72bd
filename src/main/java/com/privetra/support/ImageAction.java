/*
 * Abstract base for one pending image load that keeps the loader, request, cache key, error
 * resource id and a reference to the target. Subclasses supply complete and error. The target is
 * reached only through getTarget, which reads a TargetReference registered with the loader's
 * reference queue.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.privetra.picasso.Picasso;

import java.lang.ref.Reference;

public abstract class ImageAction {
    public boolean cancelled;
    public final int errorResId;
    public final Drawable errorDrawable;
    public final String key;
    public boolean loaded;
    public final int memoryPolicy;
    public final int networkPolicy;
    public final ImageLoader picasso;
    public final ImageRequest request;
    public final boolean skipMemory;
    public final Object tag;
    public final TargetReference targetRef;

    public abstract void complete(Bitmap bitmap, Picasso.LoadedFrom loadedFrom);

    public abstract void error();

    /**
     * Memory and network policies are fixed at 0, skipMemory is false, no error drawable is set,
     * and the tag is the action itself.
     */
    public ImageAction(ImageLoader picasso, Object obj, ImageRequest imageRequest, int i, String str) {
        this.picasso = picasso;
        this.request = imageRequest;
        // A null target leaves targetRef null, so getTarget then returns null.
        this.targetRef = obj == null ? null : new TargetReference(this, obj, picasso.referenceQueue);
        this.memoryPolicy = 0;
        this.networkPolicy = 0;
        this.skipMemory = false;
        this.errorResId = i;
        this.errorDrawable = null;
        this.key = str;
        this.tag = this;
    }

    /**
     * Only raises the flag; nothing here interrupts work already in progress.
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Returns null when no target was given or when the reference has been cleared.
     */
    public final Object getTarget() {
        Reference reference = this.targetRef;
        return reference == null ? null : reference.get();
    }
}
