/*
 * Builder that collects image request settings and then loads the image into an ImageView.
 * Configuration calls (setConfig, transform, and the placeholder and error fields) write into one
 * ImageRequestBuilder, so they must come before into, which builds the request. into runs on the
 * main thread only. It shows a placeholder when there is nothing to load, serves a memory-cache
 * hit at once, and otherwise shows the placeholder and enqueues an ImageViewAction on the loader.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.privetra.picasso.ImageDrawables;
import com.privetra.picasso.MemoryPolicy;
import com.privetra.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestBuilder {
    /**
     * Shared by all builders; each createRequest call takes the next value as the request id.
     */
    public static final AtomicInteger ID_GENERATOR = new AtomicInteger();

    public final ImageRequestBuilder data;
    public final ImageLoader picasso;
    /**
     * Zero means no resource. A nonzero placeholderResId wins over placeholderDrawable, and
     * errorResId is only passed on to the action.
     */
    public int errorResId;
    public Drawable placeholderDrawable;
    public int placeholderResId;

    public RequestBuilder(ImageLoader imageLoader, Uri uri) {
        // getClass throws NullPointerException for a null loader, so construction fails at once.
        imageLoader.getClass();
        this.picasso = imageLoader;
        this.data = new ImageRequestBuilder(uri, null);
    }

    public final void setConfig(Bitmap.Config config) {
        ImageRequestBuilder requestBuilder = this.data;
        // A null config is rejected; otherwise it is stored and used by every later build.
        if (config == null) {
            requestBuilder.getClass();
            throw new IllegalArgumentException("config == null");
        }
        requestBuilder.config = config;
    }

    public final void into(ImageView imageView, LoadCallback callback) {
        long nanoTime = System.nanoTime();
        StringBuilder sb = BitmapUtils2.KEY_BUILDER;
        boolean onMainThread = false;
        // The main looper's thread is compared with the caller's. Off the main thread nothing is
        // touched and IllegalStateException is thrown.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            onMainThread = true;
        }
        if (onMainThread) {
            if (imageView == null) {
                throw new IllegalArgumentException("Target must not be null.");
            }
            // The view is tagged with the built request's uri before any branch runs, including
            // the no-image one.
            imageView.setTag(R.id.tag_image_uri, this.data.build().uri);
            boolean hasImage = true;
            // With neither a uri nor a resource id, any pending request for the view is cancelled
            // and the placeholder is shown. A nonzero placeholderResId takes priority over
            // placeholderDrawable.
            if (this.data.uri == null && this.data.resourceId == 0) {
                hasImage = false;
            }
            if (!hasImage) {
                this.picasso.cancelRequest(imageView);
                Drawable drawable = null;
                if (this.placeholderResId != 0) {
                    drawable = this.picasso.context.getResources().getDrawable(this.placeholderResId);
                } else {
                    drawable = this.placeholderDrawable;
                }
                Paint paint = ImageDrawables.PAINT;
                imageView.setImageDrawable(drawable);
                // An animated placeholder is started so it plays rather than showing only its
                // first frame.
                if (imageView.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) imageView.getDrawable()).start();
                    return;
                }
                return;
            }
            ImageRequest request = createRequest(nanoTime);
            StringBuilder sb2 = BitmapUtils2.KEY_BUILDER;
            // KEY_BUILDER is one static StringBuilder, so it is reset right after the key is made.
            // The main-thread rule keeps two callers from using it at the same time.
            String key = BitmapUtils2.createKey(request, sb2);
            StringBuilder sb3 = BitmapUtils2.KEY_BUILDER;
            sb3.setLength(0);
            if (MemoryPolicy.shouldReadFromMemoryCache(0)) {
                ImageLoader picasso2 = this.picasso;
                Bitmap bitmap = picasso2.cache.get(key);
                // Report cache hit (0) or miss (1)
                if (bitmap != null) {
                    picasso2.transformer.handler.sendEmptyMessage(0);
                } else {
                    picasso2.transformer.handler.sendEmptyMessage(1);
                }
                // On a hit, the view's pending request is cancelled so it cannot later overwrite
                // this bitmap, and the callback runs synchronously. Nothing is enqueued.
                if (bitmap != null) {
                    this.picasso.cancelRequest(imageView);
                    ImageLoader picasso3 = this.picasso;
                    ImageDrawables.setBitmap(imageView, picasso3.context, bitmap, Picasso.LoadedFrom.MEMORY, false, picasso3.deferredEnabled);
                    if (this.picasso.loggingEnabled) {
                        BitmapUtils2.log("Main", "completed", request.logId(), "from " + Picasso.LoadedFrom.MEMORY);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                        return;
                    }
                    return;
                }
            }
            // On a miss, the placeholder is shown while loading, and errorResId is handed to the
            // action for a failed load.
            Drawable drawable3 = null;
            if (this.placeholderResId != 0) {
                drawable3 = this.picasso.context.getResources().getDrawable(this.placeholderResId);
            } else {
                drawable3 = this.placeholderDrawable;
            }
            Paint paint2 = ImageDrawables.PAINT;
            imageView.setImageDrawable(drawable3);
            if (imageView.getDrawable() instanceof AnimationDrawable) {
                ((AnimationDrawable) imageView.getDrawable()).start();
            }
            // The action gets the request, cache key, errorResId and callback, and the loader
            // takes over from here.
            ImageViewAction action = new ImageViewAction(this.picasso, imageView, request, this.errorResId, key, callback);
            this.picasso.enqueueAction(action);
            return;
        }
        throw new IllegalStateException("Method call should happen from the main thread.");
    }

    /**
     * Ids start at 0 on a fresh counter: the first request built in the process gets 0 and the
     * next gets 1, whichever builder makes them. startNanos is the time taken at the start of
     * into.
     */
    public final ImageRequest createRequest(long startNanos) {
        int andIncrement = ID_GENERATOR.getAndIncrement();
        ImageRequestBuilder requestBuilder = this.data;
        if (requestBuilder != null) {
            ImageRequest build = requestBuilder.build();
            build.id = andIncrement;
            build.startTimeNanos = startNanos;
            if (this.picasso.loggingEnabled) {
                BitmapUtils2.log("Main", "created", build.logId(), build.toString());
            }
            this.picasso.listener.getClass();
            return build;
        }
        throw null;
    }

    /**
     * The processor's name must be non-null. The list is created lazily with room for two and
     * keeps call order; for example, transform(a) then transform(b) stores [a, b].
     */
    public final void transform(BitmapProcessor processor) {
        ImageRequestBuilder requestBuilder = this.data;
        requestBuilder.getClass();
        if (processor.getName() != null) {
            if (requestBuilder.transformations == null) {
                requestBuilder.transformations = new ArrayList(2);
            }
            requestBuilder.transformations.add(processor);
            return;
        }
        throw new IllegalArgumentException("Transformation key must not be null.");
    }
}
