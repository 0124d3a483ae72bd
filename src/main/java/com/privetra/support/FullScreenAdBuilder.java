/*
 * Holds a full-screen video ad and a flag telling whether it has loaded, and builds the base with
 * 2.
 */
package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class FullScreenAdBuilder extends ShimmerBuilderBase {
    public TTFullScreenVideoAd ad;
    public boolean loaded;

    public FullScreenAdBuilder() {
        super(2);
    }
}
