package com.privetra.picasso;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privetra.support.Dispatcher;
import com.privetra.support.ImageAction;
import com.privetra.support.PicassoStats;

import java.util.ArrayList;

/**
 * Handles the messages of the image loader's background threads. Kind 0 serves a Dispatcher on
 * its thread: 1 submit an action, 2 cancel one, 4 a hunter is done, 5 a hunter may retry, 6 a
 * hunter failed, 7 hand the batch of finished hunters to the main thread as message 8, 9 the
 * network changed. Kind 1 counts for a PicassoStats: 0 cache hit, 1 cache miss, 4 a download of
 * obj bytes.
 */
public final class DispatcherHandler extends Handler {
    public final Object owner;
    public final int kind;

    public DispatcherHandler(Looper looper, Dispatcher dispatcher, int kind) {
        super(looper);
        this.owner = dispatcher;
        this.kind = kind;
    }

    public DispatcherHandler(Looper looper, PicassoStats stats, int kind) {
        super(looper);
        this.owner = stats;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        if (kind == 1) {
            countStats((PicassoStats) owner, message);
            return;
        }
        Dispatcher dispatcher = (Dispatcher) owner;
        switch (message.what) {
            case 1:
                dispatcher.enqueueAction((ImageAction) message.obj, true);
                break;
            case 2:
                cancel(dispatcher, (ImageAction) message.obj);
                break;
            case 4: {
                Hunter hunter = (Hunter) message.obj;
                if (MemoryPolicy.shouldWriteToMemoryCache(hunter.memoryPolicy)) {
                    dispatcher.stats.set(hunter.key, hunter.result);
                }
                dispatcher.hunterMap.remove(hunter.key);
                dispatcher.batch(hunter);
                break;
            }
            case 5:
                retry(dispatcher, (Hunter) message.obj);
                break;
            case 6:
                dispatcher.retryFailedHunter((Hunter) message.obj, false);
                break;
            case 7: {
                ArrayList finished = new ArrayList(dispatcher.batch);
                dispatcher.batch.clear();
                dispatcher.downloader.sendMessage(dispatcher.downloader.obtainMessage(8, finished));
                break;
            }
            case 9: {
                // Once the network is back, the actions kept for replay are submitted again.
                NetworkInfo info = (NetworkInfo) message.obj;
                if (info != null && info.isConnected() && !dispatcher.referenceMap.isEmpty()) {
                    ArrayList replays = new ArrayList(dispatcher.referenceMap.values());
                    dispatcher.referenceMap.clear();
                    for (Object replay : replays) {
                        dispatcher.enqueueAction((ImageAction) replay, false);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The action leaves its hunter, and a hunter left with no action is cancelled and forgotten.
     * A paused or failed action for the same target is dropped too.
     */
    public static void cancel(Dispatcher dispatcher, ImageAction action) {
        Hunter hunter = (Hunter) dispatcher.hunterMap.get(action.key);
        if (hunter != null) {
            hunter.detach(action);
            if (!hunter.hasActions() && hunter.future != null && hunter.future.cancel(false)) {
                dispatcher.hunterMap.remove(action.key);
            }
        }
        Object target = action.getTarget();
        if (target != null) {
            if (dispatcher.pausedTags.contains(action.tag)) {
                dispatcher.pausedActions.remove(target);
            }
            dispatcher.referenceMap.remove(target);
        }
    }

    /**
     * A hunter whose handler still allows a try on the current network runs again. Otherwise it
     * fails; when its handler retries at all and network changes are seen, its actions are kept to
     * be replayed once the network is back.
     */
    public static void retry(Dispatcher dispatcher, Hunter hunter) {
        if (hunter.future != null && hunter.future.isCancelled()) {
            return;
        }
        NetworkInfo info = null;
        if (dispatcher.hasNetworkStatePermission) {
            ConnectivityManager manager = (ConnectivityManager) dispatcher.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = manager.getActiveNetworkInfo();
        }
        if (!dispatcher.executorService.isShutdown() && hunter.retryCount > 0 && hunter.requestHandler.isAllowedOn(info)) {
            hunter.retryCount--;
            hunter.future = dispatcher.executorService.submit(hunter);
            return;
        }
        boolean willReplay = dispatcher.hasNetworkStatePermission && hunter.requestHandler.getPriority() > 0;
        dispatcher.retryFailedHunter(hunter, willReplay);
        if (willReplay) {
            dispatcher.recordReferences(hunter);
        }
    }

    public static void countStats(PicassoStats stats, Message message) {
        switch (message.what) {
            case 0:
                stats.cacheHits++;
                break;
            case 1:
                stats.cacheMisses++;
                break;
            case 4:
                stats.downloadCount++;
                stats.totalDownloadSize += (Long) message.obj;
                break;
            default:
                break;
        }
    }
}
