package com.privetra.support;

/**
 * The Tencent interstitial slot shown full screen.
 */
public final class AdConfig extends InterstitialAdLoader {
    /**
     * Assigned in a static block, so it is not inlined into callers.
     */
    public static final int FLAGS;

    static {
        FLAGS = 0;
    }

    public AdConfig() {
        super(1);
    }
}
