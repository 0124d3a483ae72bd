/*
 * Handler that dispatches messages as usual and, after each one, drops that message's entry from
 * the static pendingMessages map when dispatch runs on the main looper.
 */
package com.privetra.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

public class TimedHandler2 extends Handler {
    public static final HashMap pendingMessages = new HashMap<Message, String>();

    public TimedHandler2(final Looper looper) {
        super(looper);
    }

    public TimedHandler2() {
        // Binds to the calling thread's looper, so the calling thread must already have a prepared
        // Looper.
        super(Looper.myLooper());
    }

    @Override
    public final boolean sendMessageAtTime(final Message msg, final long uptimeMillis) {
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public final void dispatchMessage(final Message msg) {
        System.currentTimeMillis();
        super.dispatchMessage(msg);
        // The map is static and shared by every instance; entries for messages dispatched off the
        // main thread stay in it.
        if (TimedHandler2.pendingMessages.containsKey(msg) && Looper.myLooper() == Looper.getMainLooper()) {
            System.currentTimeMillis();
            String s = (String) TimedHandler2.pendingMessages.get(msg);
            TimedHandler2.pendingMessages.remove(msg);
        }
    }
}
