package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class LoginEvents {
    /**
     * The shared server event that login posts the user through.
     */
    public static final NoSubscriberEvent loginEvent = NoSubscriberEvents.NO_SUBSCRIBER_EVENT;
}
