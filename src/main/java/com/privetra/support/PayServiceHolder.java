package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class PayServiceHolder {
    /**
     * The server the pay requests go to; the app's one server.
     */
    public static final NoSubscriberEvent instance = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
}
