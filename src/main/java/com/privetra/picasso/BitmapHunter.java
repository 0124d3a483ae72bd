package com.privetra.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.privetra.support.BitmapCache;
import com.privetra.support.BitmapDecodeHelper;
import com.privetra.support.BitmapProcessor;
import com.privetra.support.DecodeResult;
import com.privetra.support.Dispatcher;
import com.privetra.support.ImageAction;
import com.privetra.support.ImageLoader;
import com.privetra.support.ImageRequest;
import com.privetra.support.PicassoStats;
import com.privetra.support.TaskRunner;
import com.privetra.support.UnrecognizedRequestHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okio.BufferedSource;
import okio.Okio;

/**
 * Finds one request's bitmap: from the memory cache, else through the first request handler that
 * takes the uri, decoded at a sample size that fits the target, turned upright, resized and run
 * through the request's transformations. The priority executor orders hunters by priority and
 * sequence; Hunter is the kind the dispatcher runs.
 */
public abstract class BitmapHunter implements Runnable {
    /**
     * Transformations run one at a time under this lock.
     */
    public static final Object LOCK = new Object();
    public static final AtomicInteger SEQUENCE_GENERATOR = new AtomicInteger();

    public final int sequence;
    public final ImageLoader picasso;
    public final Dispatcher dispatcher;
    public final BitmapCache cache;
    public final PicassoStats stats;
    public final String key;
    public final ImageRequest data;
    public final int memoryPolicy;
    public final BitmapDecodeHelper requestHandler;
    public int retryCount;
    public Picasso.Priority priority;
    public Bitmap result;
    public Picasso.LoadedFrom loadedFrom;

    public BitmapHunter(ImageLoader picasso, Dispatcher dispatcher, BitmapCache cache, PicassoStats stats,
                        ImageAction action, BitmapDecodeHelper requestHandler) {
        this.sequence = SEQUENCE_GENERATOR.incrementAndGet();
        this.picasso = picasso;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.stats = stats;
        this.key = action.key;
        this.data = action.request;
        this.memoryPolicy = action.memoryPolicy;
        this.priority = action.request.priority;
        this.requestHandler = requestHandler;
        this.retryCount = requestHandler.getPriority();
    }

    /**
     * The first of the loader's handlers that can handle the request serves it. With none, a
     * handler that fails the load is used.
     */
    public static Hunter forRequest(ImageLoader picasso, Dispatcher dispatcher, BitmapCache cache, PicassoStats stats,
                                    ImageAction action) {
        BitmapDecodeHelper handler = null;
        for (Object candidate : picasso.requestHandlers) {
            if (((BitmapDecodeHelper) candidate).canHandle(action.request)) {
                handler = (BitmapDecodeHelper) candidate;
                break;
            }
        }
        if (handler == null) {
            handler = new UnrecognizedRequestHandler();
        }
        return new Hunter(picasso, dispatcher, cache, stats, action, handler);
    }

    /**
     * Runs on the calling thread. Returns null when a transformation gave no bitmap.
     */
    public final Bitmap hunt() throws IOException {
        if (MemoryPolicy.shouldReadFromMemoryCache(memoryPolicy)) {
            Bitmap cached = cache.get(key);
            if (cached != null) {
                stats.handler.sendEmptyMessage(0);
                loadedFrom = Picasso.LoadedFrom.MEMORY;
                return cached;
            }
        }
        DecodeResult decoded = requestHandler.decode(data);
        loadedFrom = decoded.loadedFrom;
        int degrees = degreesOf(decoded.exifOrientation);
        Bitmap bitmap = decoded.bitmap;
        if (bitmap == null) {
            BufferedSource source = Okio.buffer(decoded.source);
            try {
                bitmap = decode(source.readByteArray(), degrees);
            } finally {
                source.close();
            }
        }
        if (degrees != 0 || data.needsTransform()) {
            bitmap = rotateAndResize(bitmap, degrees);
        }
        List<BitmapProcessor> transformations = data.transformations;
        if (transformations != null && !transformations.isEmpty()) {
            synchronized (LOCK) {
                bitmap = transform(transformations, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * For a sized request the bounds are read first, so a large image is sampled down while
     * decoding. A 90 or 270 degree image is measured against the target turned the same way.
     */
    public final Bitmap decode(byte[] bytes, int degrees) throws IOException {
        BitmapFactory.Options options = BitmapDecodeHelper.buildDecodeOptions(data);
        if (options != null && options.inJustDecodeBounds) {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            boolean sideways = degrees == 90 || degrees == 270;
            BitmapDecodeHelper.computeSampleSize(sideways ? data.targetHeight : data.targetWidth,
                    sideways ? data.targetWidth : data.targetHeight, options.outWidth, options.outHeight, options, data);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("Failed to decode " + data.uri);
        }
        return bitmap;
    }

    /**
     * Turns the bitmap upright, then scales it to the target. Center crop fills the target and
     * cuts the middle; otherwise both sides are scaled, and a zero side keeps the aspect ratio
     * (resize(300, 0) of a 600x400 image gives 300x200).
     */
    public final Bitmap rotateAndResize(Bitmap bitmap, int degrees) {
        if (degrees != 0) {
            Matrix rotation = new Matrix();
            rotation.setRotate(degrees);
            bitmap = replace(bitmap, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true));
        }
        if (!data.hasSize()) {
            return bitmap;
        }
        int inWidth = bitmap.getWidth();
        int inHeight = bitmap.getHeight();
        int targetWidth = data.targetWidth;
        int targetHeight = data.targetHeight;
        float scaleX = targetWidth != 0 ? targetWidth / (float) inWidth : targetHeight / (float) inHeight;
        float scaleY = targetHeight != 0 ? targetHeight / (float) inHeight : scaleX;
        Matrix matrix = new Matrix();
        if (data.centerCrop) {
            float scale = Math.max(scaleX, scaleY);
            int cropWidth = targetWidth == 0 ? inWidth : Math.min(inWidth, Math.round(targetWidth / scale));
            int cropHeight = targetHeight == 0 ? inHeight : Math.min(inHeight, Math.round(targetHeight / scale));
            matrix.setScale(scale, scale);
            return replace(bitmap, Bitmap.createBitmap(bitmap, (inWidth - cropWidth) / 2, (inHeight - cropHeight) / 2,
                    cropWidth, cropHeight, matrix, true));
        }
        if (scaleX == 1f && scaleY == 1f) {
            return bitmap;
        }
        matrix.setScale(scaleX, scaleY);
        return replace(bitmap, Bitmap.createBitmap(bitmap, 0, 0, inWidth, inHeight, matrix, true));
    }

    /**
     * A transformation that throws is reported on the main thread, and the load gives no bitmap.
     */
    public static Bitmap transform(List<BitmapProcessor> transformations, Bitmap bitmap) {
        for (BitmapProcessor processor : transformations) {
            try {
                bitmap = processor.process(bitmap);
            } catch (RuntimeException e) {
                ImageLoader.MAIN_HANDLER.post(new TaskRunner(14, processor, e));
                return null;
            }
            if (bitmap == null) {
                return null;
            }
        }
        return bitmap;
    }

    /**
     * EXIF orientation tag to clockwise degrees; mirrored and unknown tags give 0.
     */
    public static int degreesOf(int exifOrientation) {
        switch (exifOrientation) {
            case 3:
                return 180;
            case 6:
                return 90;
            case 8:
                return 270;
            default:
                return 0;
        }
    }

    private static Bitmap replace(Bitmap old, Bitmap created) {
        if (created != old) {
            old.recycle();
        }
        return created;
    }
}
