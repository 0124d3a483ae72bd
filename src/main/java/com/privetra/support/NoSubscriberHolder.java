/*
 * Holds one shared NoSubscriberEvent, created once when the class loads.
 */
package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class NoSubscriberHolder {
    public static final NoSubscriberEvent noSubscriberEvent = new NoSubscriberEvent();
}
