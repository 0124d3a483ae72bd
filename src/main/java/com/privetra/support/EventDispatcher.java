/*
 * Delivers events in the background. enqueue wraps an event and its subscription in a pooled
 * message, queues it, and starts a run on the EventBus executor service when none is active. run
 * drains the queue, hands each message back to the bus, and clears running once it finds the queue
 * empty. running is set under the lock on this, so an enqueue never starts a second run while one
 * is draining.
 */
package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class EventDispatcher implements Runnable {

    public final EventBus executor;
    public final NoSubscriberEvent queue;
    public volatile boolean running;

    public EventDispatcher(EventBus eventHub) {
        this.executor = eventHub;
        this.queue = new NoSubscriberEvent(21, 0);
    }

    public final void enqueue(Object event, ListenerKey subscription) {

        PooledMessage queueEntry = PooledMessage.obtain(event, subscription);
        synchronized (this) {
            this.queue.enqueue(queueEntry);
            if (!this.running) {
                this.running = true;
                this.executor.executorService.execute(this);
            }
        }
    }

    @Override
    public final void run() {
        boolean idleExit = false;
        try {
            while (true) {
                // The first poll happens without the lock. Only when it comes back empty is the
                // queue checked again under the lock that enqueue also takes. An event added in
                // between is then either picked up here or finds running false and schedules a new
                // run.
                PooledMessage message = this.queue.pollWaiting();
                if (message == null) {
                    synchronized (this) {
                        message = this.queue.poll();
                        if (message == null) {
                            this.running = false;
                            idleExit = true;
                            return;
                        }
                    }
                }
                executor.releasePendingPost(message);
            }

        } catch (InterruptedException e) {
            Thread thread = Thread.currentThread();
            String name = thread.getName();
            return;
        } finally {
            // Cleared on every other exit, including interruption, so the next enqueue schedules a
            // fresh run.
            if (!idleExit) {
                this.running = false;
            }
        }
    }
}
