/*
 * Handler on the given looper (EventBus passes the main looper) that drains queued pending posts
 * and delivers each one through EventBus.releasePendingPost. Code that posts enqueues and sends a
 * message only while handlerActive is false. handleMessage then runs until the queue is empty or
 * 10 ms have passed. When time runs out it sends itself another message, so the looper can handle
 * other work between batches.
 */
package com.privetra.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.NoSubscriberEvent;

public final class PosterHandler extends Handler {
    public boolean handlerActive;
    public final EventBus eventBus;
    public final int maxMillisInsideHandler;
    public final NoSubscriberEvent queue = new NoSubscriberEvent(21, 0);

    public PosterHandler(EventBus eventBus, Looper looper) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInsideHandler = 10;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            long started = SystemClock.uptimeMillis();
            do {
                PooledMessage pendingPost = this.queue.poll();
                // A second poll under the lock closes the race with an enqueue: handlerActive is
                // cleared under the same lock the poster holds, so a post added just now is either
                // seen here or causes a new message to be sent.
                if (pendingPost == null) {
                    synchronized (this) {
                        pendingPost = this.queue.poll();
                        if (pendingPost == null) {
                            this.handlerActive = false;
                            return;
                        }
                    }
                }
                this.eventBus.releasePendingPost(pendingPost);
            } while (SystemClock.uptimeMillis() - started < ((long) this.maxMillisInsideHandler));
            if (sendMessage(obtainMessage())) {
                this.handlerActive = true;
                return;
            }
            throw new EventBusException("Could not send handler message");
        } catch (Throwable th) {
            this.handlerActive = false;
            throw th;
        }
    }
}
