/*
 * Process-wide image loader holding a dispatcher, a cache, a fixed list of request handlers and
 * weak maps from targets to pending actions. load wraps a path in a RequestBuilder. enqueueAction
 * binds an action to its target, cancelling any earlier one, and posts it to the dispatcher's
 * handler. complete delivers a bitmap or an error back to the action unless it was cancelled.
 * cancelRequest must run on the main thread.
 */
package com.privetra.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.privetra.picasso.MediaStoreRequestHandler;
import com.privetra.picasso.NetworkRequestHandler;
import com.privetra.picasso.Picasso;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

public final class ImageLoader {
    /**
     * Main-looper handler shared by every instance and given to each reference-queue cleaner.
     */
    public static final MainHandler MAIN_HANDLER = new MainHandler(Looper.getMainLooper(), 0);
    /**
     * Declared volatile so the double-checked locking in get publishes a fully constructed
     * instance.
     */
    public static volatile ImageLoader instance = null;
    public final Dispatcher dispatcher;
    public final ReferenceQueue referenceQueue;
    public final boolean deferredEnabled;
    public final ConditionChecker listener;
    public volatile boolean loggingEnabled;
    public final BitmapCache cache;
    public final Context context;
    public final List requestHandlers;
    public final WeakHashMap targetToAction;
    public final PicassoStats transformer;
    public final WeakHashMap imageViewToAction;
    public final ConditionChecker stats;

    public ImageLoader(Context context, Dispatcher dispatcher, BitmapCache cache, ConditionChecker stats, ConditionChecker listener, PicassoStats transformer) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.stats = stats;
        this.listener = listener;
        // The handler list keeps this insertion order and is wrapped read-only. The network
        // handler comes last and shares the dispatcher's cache.
        int builtInHandlers = 7;
        ArrayList list = new ArrayList<>(builtInHandlers);
        list.add(new ContentRequestHandler(context, 1));
        list.add(new ContactsRequestHandler(context));
        list.add(new MediaStoreRequestHandler(context));
        list.add(new ContentRequestHandler(context, 0));
        list.add(new AssetRequestHandler(context));
        list.add(new ExifRequestHandler(context));
        list.add(new NetworkRequestHandler(dispatcher.cache, transformer));
        this.requestHandlers = Collections.unmodifiableList(list);
        this.transformer = transformer;
        // Weak keys let a discarded target lose its entry without an explicit cancel.
        this.targetToAction = new WeakHashMap<>();
        this.imageViewToAction = new WeakHashMap<>();
        this.deferredEnabled = false;
        this.loggingEnabled = false;
        this.referenceQueue = new ReferenceQueue<>();
        // The cleaner is started in the constructor, so every constructed instance starts its own.
        RefQueueCleaner cleaner = new RefQueueCleaner(referenceQueue, MAIN_HANDLER);
        cleaner.start();
    }

    /**
     * A null context is rejected even when the instance already exists. The instance is built once
     * via RequestBuilder2, and later calls ignore their context argument.
     */
    public static ImageLoader get(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new RequestBuilder2(context).build();
                }
            }
        }
        return instance;
    }

    public final void cancelRequest(Object o) {
        StringBuilder builder = BitmapUtils2.KEY_BUILDER;
        Looper looper = Looper.getMainLooper();
        Thread thread = Thread.currentThread();
        // Comparing the main looper's thread with the current thread enforces main-thread use,
        // because the WeakHashMaps are not synchronized.
        boolean isMainThread = (looper.getThread() == thread);
        if (!isMainThread) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }

        // Removing and cancelling the action makes a later complete call return early. The
        // dispatcher is then sent message 2 with the action.
        ImageAction action = (ImageAction) this.targetToAction.remove(o);
        if (action != null) {
            action.cancel();
            Handler handler = this.dispatcher.handler;
            handler.sendMessage(handler.obtainMessage(2, action));
        }
        if (o instanceof ImageView) {
            ImageView imageView = (ImageView) o;
            StringUtil.checkNotNullCast(this.imageViewToAction.remove(imageView));
        }
    }

    public final void enqueueAction(ImageAction action) {
        Object target = action.getTarget();
        if (target != null) {
            // If the same action is already mapped to the target, the map is left unchanged, but
            // the action is still sent to the dispatcher. A different action cancels and removes
            // the old one before taking its place. A null target skips the map entirely.
            if (this.targetToAction.get(target) != action) {
                cancelRequest(target);
                this.targetToAction.put(target, action);
            }
        }
        Handler handler = this.dispatcher.handler;
        Message message = handler.obtainMessage(1, action);
        handler.sendMessage(message);
    }

    /**
     * Cancelled actions are dropped silently. Unless the action is flagged loaded, its target
     * mapping is removed. A non-null bitmap requires a non-null source or an AssertionError is
     * thrown, and a null bitmap is reported through error.
     */
    public final void complete(Bitmap bitmap, Picasso.LoadedFrom from, ImageAction action) {
        if (action.cancelled) {
            return;
        }
        if (!action.loaded) {
            this.targetToAction.remove(action.getTarget());
        }
        boolean hasResult = (bitmap != null);
        if (hasResult) {
            if (from == null) {
                throw new AssertionError("LoadedFrom cannot be null.");
            }
            action.complete(bitmap, from);
            if (this.loggingEnabled) {
                BitmapUtils2.log("Main", "completed", action.request.logId(), "from " + from);
            }
            return;
        }
        action.error();
        if (this.loggingEnabled) {
            BitmapUtils2.log("Main", "errored", action.request.logId(), "");
        }
    }

    /**
     * A null path gives a builder with a null URI. A blank path throws; for example, "  " trims to
     * length 0.
     */
    public final RequestBuilder load(String path) {
        if (path == null) {
            return new RequestBuilder(this, null);
        }
        if (path.trim().length() == 0) {
            throw new IllegalArgumentException("Path must not be empty.");
        }
        Uri uri = Uri.parse(path);
        return new RequestBuilder(this, uri);
    }
}
