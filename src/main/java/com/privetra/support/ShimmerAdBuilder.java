package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Passes 2 to the ShimmerBuilderBase constructor. The video ad stays null until assigned.
 */
public final class ShimmerAdBuilder extends ShimmerBuilderBase {

    public TTFullScreenVideoAd fullScreenVideoAd;

    public ShimmerAdBuilder() {
        super(2);
    }
}
