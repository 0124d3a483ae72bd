package com.privetra.support;

/**
 * The app's repeat guards. INSTANCE and instance are one tracker; throttle and tracker are their
 * own, so their keys never mix.
 */
public abstract class ExitGuard {
    public static final RewardAdListener2 instance = new RewardAdListener2(2);
    public static final RewardAdListener2 INSTANCE = instance;
    public static final ClickThrottle throttle = new ClickThrottle();
    public static final PressTracker tracker = new PressTracker();
}
