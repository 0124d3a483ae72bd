/*
 * Holds one shared NoSubscriberEvent instance for reuse.
 */
package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * 事件总线
 */
public abstract class NoSubscriberEvents {
    public static final NoSubscriberEvent NO_SUBSCRIBER_EVENT = new NoSubscriberEvent(12);
}
