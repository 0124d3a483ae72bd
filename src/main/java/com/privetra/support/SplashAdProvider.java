package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Holds the Pangle loader for the splash ad.
 */
public final class SplashAdProvider {
    /**
     * Nothing in the app makes a Pangle loader, so it stays null and the splash reports -1.
     */
    public TTAdNative adNative;
}
