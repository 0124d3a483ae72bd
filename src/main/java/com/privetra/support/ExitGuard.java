package com.privetra.support;

/**
 * The app's repeat guards. INSTANCE and instance are one tracker, keyed by view id; tracker is its
 * own.
 */
public abstract class ExitGuard {
    public static final RewardAdListener2 instance = new RewardAdListener2(2);
    public static final RewardAdListener2 INSTANCE = instance;
    public static final PressTracker tracker = new PressTracker();
}
