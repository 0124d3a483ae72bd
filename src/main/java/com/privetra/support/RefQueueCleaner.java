/*
 * Daemon thread that drains a reference queue and hands the payload of each collected reference to
 * a handler as message 3. It polls with a one-second timeout. It stops on interrupt, or after
 * posting any other exception to the same handler.
 */
package com.privetra.support;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.ReferenceQueue;

public final class RefQueueCleaner extends Thread {
    public static final int DEFAULT_TYPE = 0;
    public final ReferenceQueue referenceQueue;

    public final TimedHandler handler;

    public RefQueueCleaner(ReferenceQueue referenceQueue, MainHandler timedHandler) {
        this.referenceQueue = referenceQueue;
        this.handler = timedHandler;
        setDaemon(true);
        setName("Picasso-refQueue");
    }

    @Override
    public final void run() {
        Handler timedHandler = handler;
        // Priority 10 is the standard background level, which keeps this loop behind UI work.
        android.os.Process.setThreadPriority(10);
        while (true) {
            try {
                // Every queued item must be a TargetReference; anything else throws
                // ClassCastException and ends the thread through the general catch.
                TargetReference reference = (TargetReference) referenceQueue.remove(1000L);
                Message obtainMessage = timedHandler.obtainMessage();
                if (reference != null) {
                    obtainMessage.what = 3;
                    obtainMessage.obj = reference.payload;
                    timedHandler.sendMessage(obtainMessage);
                } else {
                    // A timeout yields null, so the message obtained above returns to the pool
                    // unsent.
                    obtainMessage.recycle();
                }
            } catch (InterruptedException unused) {
                return;
            } catch (Exception e) {
                // Other failures are posted wrapped in a RunnableTask with code 1, and the thread
                // then exits.
                timedHandler.post(new RunnableTask(1, e));
                return;
            }
        }
    }
}
