package com.privetra.picasso;

import android.os.Handler;

import com.privetra.support.BitmapCache;
import com.privetra.support.BitmapDecodeHelper;
import com.privetra.support.Dispatcher;
import com.privetra.support.ImageAction;
import com.privetra.support.ImageLoader;
import com.privetra.support.PicassoStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Future;

/**
 * A hunter the dispatcher tracks by key: the actions waiting for its bitmap, and its future on the
 * executor. When it has run it reports back to the dispatcher: done (4), to retry (5) or failed (6).
 */
public final class Hunter extends BitmapHunter {
    public ImageAction action;
    public ArrayList actions;
    public Future future;

    public Hunter(ImageLoader picasso, Dispatcher dispatcher, BitmapCache cache, PicassoStats stats,
                  ImageAction action, BitmapDecodeHelper requestHandler) {
        super(picasso, dispatcher, cache, stats, action, requestHandler);
        this.action = action;
    }

    /**
     * Only a read or network failure may be retried; any other failure, and a null bitmap, fail
     * the load.
     */
    @Override
    public void run() {
        Handler handler = dispatcher.handler;
        try {
            result = hunt();
            if (result == null) {
                handler.sendMessage(handler.obtainMessage(6, this));
            } else {
                dispatcher.complete(this);
            }
        } catch (IOException e) {
            handler.sendMessage(handler.obtainMessage(5, this));
        } catch (Exception | OutOfMemoryError e) {
            handler.sendMessage(handler.obtainMessage(6, this));
        }
    }

    /**
     * Removes one waiting action. A hunter with none left may be cancelled.
     */
    public void detach(ImageAction removed) {
        if (action == removed) {
            action = null;
        } else if (actions != null) {
            actions.remove(removed);
        }
    }

    public boolean hasActions() {
        return action != null || (actions != null && !actions.isEmpty());
    }
}
