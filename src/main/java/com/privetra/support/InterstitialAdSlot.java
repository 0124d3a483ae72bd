package com.privetra.support;

public abstract class InterstitialAdSlot {
    /**
     * The Tencent interstitial slot shown over the activity, created at class load.
     */
    public static final InterstitialAdHolder instance = new InterstitialAdLoader(0);
}
