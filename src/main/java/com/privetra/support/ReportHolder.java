package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;

public abstract class ReportHolder {
    /**
     * The common request parameters; reported values are added to this same map.
     */
    public static final NoSubscriberEvent event = NoSubscriberHolder.noSubscriberEvent;
}
