/*
 * An EventBus NoSubscriberEvent subclass built with the fixed argument 12.
 */
package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class FallbackEvent extends NoSubscriberEvent {
    public FallbackEvent() {
        super(12);
    }
}
