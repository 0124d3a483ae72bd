package com.privetra.support;

/**
 * A Tencent interstitial slot. Mode 0 shows its ad over the given activity, any other mode shows
 * it full screen.
 */
public class InterstitialAdLoader extends InterstitialAdHolder {
    public final int mode;

    public InterstitialAdLoader(int mode) {
        this.mode = mode;
    }
}
