package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class ApiHolder {
    /**
     * The shared server event that product and VIP requests are built from.
     */
    public static final NoSubscriberEvent event = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
}
