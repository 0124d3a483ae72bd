package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class BytedanceAdManager {
    /**
     * The shared Pangle loader. Nothing in the app makes one, so it stays null and the Pangle
     * loads report -1 (no ad client).
     */
    public static TTAdNative adNative;
}
