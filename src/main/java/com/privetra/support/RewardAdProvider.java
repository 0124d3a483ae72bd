package com.privetra.support;

/**
 * The Tencent ad provider of AdManager. Its ads live in RewardVideoAds, InterstitialAdSlot and
 * AdConfigHolder.
 */
public final class RewardAdProvider {
    /**
     * Assigned in a static block, so it is not inlined into callers.
     */
    public static final int STATE;

    static {
        STATE = 0;
    }
}
