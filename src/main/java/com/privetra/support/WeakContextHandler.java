/*
 * Handler on the creating thread's looper that passes every message to a MessageHandler after the
 * superclass handling. The context is held only through a weak reference.
 */
package com.privetra.support;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakContextHandler extends TimedHandler {
    public final WeakReference weakReference;
    public final MessageHandler handler;

    public WeakContextHandler(Context context, MessageHandler handler_) {
        super(Looper.myLooper());
        this.weakReference = new WeakReference<>(context);
        this.handler = handler_;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Context context = (Context) weakReference.get();
        handler.handleMessage(msg);
    }
}
