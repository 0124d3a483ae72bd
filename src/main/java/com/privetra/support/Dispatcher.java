/*
 * Coordinates image-loading work on a dedicated looper thread. enqueueAction parks an action under
 * a paused tag, or folds it into an in-flight Hunter with the same key, or submits a new Hunter to
 * the executor and records it in hunterMap. Finished and failed hunters come back through the
 * DispatcherHandler, and batch gathers them so that one delayed message 7 flushes them together.
 * referenceMap ties each target to its last delivered action. The constructor registers a
 * broadcast receiver for airplane-mode changes, and also for connectivity changes when that
 * permission is held.
 */
package com.privetra.support;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.privetra.picasso.DispatcherHandler;
import com.privetra.picasso.Hunter;
import com.privetra.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/*
* 核心调度总管
*
* */

public final class Dispatcher {

    /**
     * Bound to the dispatcher thread's looper; receives what-code 4 from complete and 7 from
     * batch.
     */
    public final DispatcherHandler handler;

    public final ExecutorService executorService;

    public final Cache2 cache;

    public final PicassoStats picassoStats;

    public final BitmapCache stats;

    /**
     * Actions held back because their tag is paused, keyed weakly by target so a discarded target
     * drops its entry.
     */
    public final WeakHashMap pausedActions;

    /**
     * Target-to-action map filled by recordReferences; weak keys let targets be garbage-collected.
     */
    public final WeakHashMap referenceMap;

    /**
     * One Hunter per request key while work is in flight; enqueueAction reads it to merge
     * duplicate requests, and retryFailedHunter removes from it.
     */
    public final LinkedHashMap hunterMap;

    public final HashSet pausedTags;

    public final TimedHandler downloader;

    public final Context context;
    public final boolean hasNetworkStatePermission;

    /**
     * Hunters waiting for the next message-7 flush, with an initial capacity of 4.
     */
    public final ArrayList batch;

    public Dispatcher(Context context, ExecutorService executorService, MainHandler downloader,
                        Cache2 cache, BitmapCache stats, PicassoStats picassoStats) {

        // The thread must be started before getLooper, which hands back its looper for the
        // handlers built below.
        PicassoDispatcherThread thread = new PicassoDispatcherThread();
        thread.start();
        Looper looper = thread.getLooper();
        StringBuilder keyBuilder = BitmapUtils2.KEY_BUILDER;
        MainHandler handler1 = new MainHandler(looper, 1);
        MainHandler handler2 = handler1;
        // Schedules one message on a MainHandler bound to the dispatcher looper, one second from
        // now.
        handler2.sendMessageDelayed(handler2.obtainMessage(), 1000);
        this.context = context;
        this.executorService = executorService;
        hunterMap = new LinkedHashMap();
        referenceMap = new WeakHashMap<>();
        pausedActions = new WeakHashMap<>();
        pausedTags = new HashSet<>();
        this.handler = new DispatcherHandler(thread.getLooper(), this, 0);
        this.cache = cache;
        this.downloader = downloader;
        this.stats = stats;
        this.picassoStats = picassoStats;
        this.batch = new ArrayList(4);
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // Any NullPointerException or SecurityException from reading the airplane-mode setting
            // is swallowed so construction continues.
            Settings.Global.getInt(contentResolver, "airplane_mode_on", 0);
        } catch (NullPointerException | SecurityException e) {
        }
        // True when this app or its caller holds ACCESS_NETWORK_STATE; it decides whether
        // connectivity broadcasts are subscribed.
        hasNetworkStatePermission =
                (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED);

        EventReceiver airplaneModeReceiver = new EventReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // The receiver's target is this dispatcher, so the permission check and the registration
        // below act on this instance.
        Dispatcher dispatcher = (Dispatcher) airplaneModeReceiver.target;
        if (dispatcher.hasNetworkStatePermission) {
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        dispatcher.context.registerReceiver(airplaneModeReceiver, filter);
    }

    /**
     * Queues a hunter for delivery unless its future was cancelled; a hunter with no future counts
     * as not cancelled. Only the first hunter since the last flush posts message 7 with a 200 ms
     * delay, so hunters arriving inside that window share one flush.
     */
    public final void batch(Hunter hunter) {

        Future future;
        boolean cancelled;
        if ((future = hunter.future) != null) {
            cancelled = future.isCancelled();
        } else {
            cancelled = false;
        }

        if (!cancelled) {
            this.batch.add(hunter);
            if (!this.handler.hasMessages(7)) {
                this.handler.sendEmptyMessageDelayed(7, 200);
                return;
            }
        }

    }

    /**
     * Marks the hunter's primary action and each joined action that still has a target as loaded.
     * Each such target is mapped to its action in referenceMap, replacing any earlier action for
     * that target.
     */
    public final void recordReferences(Hunter hunter) {

        ImageAction imageAction = hunter.action;
        if (imageAction != null) {
            Object target = imageAction.getTarget();
            if (target != null) {
                imageAction.loaded = true;
                this.referenceMap.put(target, imageAction);
            }
        }

        ArrayList list = hunter.actions;
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ImageAction imageAction2 = (ImageAction) list.get(i);
                Object target2 = imageAction2.getTarget();
                if (target2 != null) {
                    imageAction2.loaded = true;
                    this.referenceMap.put(target2, imageAction2);
                }
            }
        }
    }

    /**
     * Drops the hunter from hunterMap so that a later request with the same key starts a new
     * hunter, then hands it to batch like a finished one.
     */
    public final void retryFailedHunter(Hunter hunter, boolean willReplay) {

        if (hunter.picasso.loggingEnabled) {
            String logId = BitmapUtils2.hunterLogIdWithPrefix(hunter, "");
            // The extras read "for error", or "for error (will replay)" when willReplay is true.
            String extras = new StringBuilder().append("for error").append(willReplay ? " (will replay)" : "").toString();
            BitmapUtils2.log("Dispatcher", "batched", logId, extras);
        }

        this.hunterMap.remove(hunter.key);

        this.batch(hunter);

    }

    public final void enqueueAction(ImageAction imageAction, boolean dismissFailed) {

        // A paused tag takes precedence over everything else. The action is parked by target,
        // replacing any parked action for that target, and nothing is submitted.
        if (this.pausedTags.contains(imageAction.tag)) {
            this.pausedActions.put(imageAction.getTarget(), imageAction);
            if (imageAction.picasso.loggingEnabled) {
                BitmapUtils2.log("Dispatcher", "paused", imageAction.request.logId(),
                        "because tag '" + imageAction.tag + "' is paused");
            }
            return;
        }

        // An in-flight hunter for the same key absorbs the action instead of starting a second
        // load.
        Hunter hunter = (Hunter) this.hunterMap.get(imageAction.key);
        if (hunter != null) {
            boolean loggingEnabled = hunter.picasso.loggingEnabled;
            ImageRequest request = imageAction.request;
            // An empty primary slot is filled first. Otherwise the action joins the actions list,
            // which is created with capacity 3 on first use.
            if (hunter.action == null) {
                hunter.action = imageAction;
                if (loggingEnabled) {
                    ArrayList actions = hunter.actions;
                    if (actions != null && !actions.isEmpty()) {
                        BitmapUtils2.log("Hunter", "joined", request.logId(), BitmapUtils2.hunterLogIdWithPrefix(hunter, "to "));
                    } else {
                        BitmapUtils2.log("Hunter", "joined", request.logId(), "to empty hunter");
                    }
                }
            } else {
                if (hunter.actions == null) {
                    hunter.actions = new ArrayList<>(3);
                }
                hunter.actions.add(imageAction);
                if (loggingEnabled) {
                    BitmapUtils2.log("Hunter", "joined", request.logId(), BitmapUtils2.hunterLogIdWithPrefix(hunter, "to "));
                }
                Picasso.Priority priority = imageAction.request.priority;
                // Priority only rises: a joined action with a higher enum ordinal lifts the
                // hunter's priority, while a lower one leaves it unchanged.
                if (priority.ordinal() > hunter.priority.ordinal()) {
                    hunter.priority = priority;
                }
            }
            return;
        }

        // Once the executor is shut down, new requests are dropped, with a log line when logging
        // is on.
        if (this.executorService.isShutdown()) {
            if (imageAction.picasso.loggingEnabled) {
                BitmapUtils2.log("Dispatcher", "ignored", imageAction.request.logId(), "because shut down");
            }
            return;
        }

        Hunter newHunter = Hunter.forRequest(imageAction.picasso, this, this.stats, this.picassoStats, imageAction);
        // The future is kept so that batch can tell whether this hunter was cancelled.
        newHunter.future = this.executorService.submit(newHunter);
        this.hunterMap.put(imageAction.key, newHunter);
        // With dismissFailed, any earlier referenceMap entry for this target is cleared.
        if (dismissFailed) {
            this.referenceMap.remove(imageAction.getTarget());
        }
        if (imageAction.picasso.loggingEnabled) {
            BitmapUtils2.log("Dispatcher", "enqueued", imageAction.request.logId(), "");
        }
    }

    /**
     * Hands a finished hunter to the dispatcher thread as message 4 instead of handling it on the
     * calling thread.
     */
    public final void complete(Hunter hunter) {

        DispatcherHandler dispatcherHandler = this.handler;
        dispatcherHandler.sendMessage(dispatcherHandler.obtainMessage(4, hunter));
    }
}
