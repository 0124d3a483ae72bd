package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class ApiConfig {
    /**
     * The shared server event; both names reach the same instance.
     */
    public static final NoSubscriberEvent SERVER = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
    public static final NoSubscriberEvent current = SERVER;
}
