package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Posts a result code on the app's event bus, on the thread that runs it.
 */
public final class EventTask implements Runnable {
    public final int code;
    public final int kind;
    public final NoSubscriberEvent event;

    public EventTask(int code, int kind, NoSubscriberEvent event) {
        this.code = code;
        this.kind = kind;
        this.event = event;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(code);
    }
}
