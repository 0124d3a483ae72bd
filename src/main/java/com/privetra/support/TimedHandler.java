/*
 * Handler that, after dispatching a message, removes that message's entry from a static label map
 * when running on the main looper. The timestamps it reads are discarded, and sendMessageAtTime
 * passes straight through.
 */
package com.privetra.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

public abstract class TimedHandler extends Handler {

    /**
     * Shared by all instances and keyed by Message; entries leave only through main-thread
     * dispatch.
     */
    public static final HashMap pendingLabels = new HashMap();

    public TimedHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message message) {
        System.currentTimeMillis();
        super.dispatchMessage(message);
        // Removal comes after the message is handled and only on the main looper, so entries for
        // messages handled on other loopers stay in the map.
        if(pendingLabels.containsKey(message) && Looper.myLooper() == Looper.getMainLooper()) {
            System.currentTimeMillis();
            String label = (String)pendingLabels.get(message);
            pendingLabels.remove(message);
        }
    }

    @Override
    public final boolean sendMessageAtTime(Message message, long uptimeMillis) {
        return super.sendMessageAtTime(message, uptimeMillis);
    }
}
