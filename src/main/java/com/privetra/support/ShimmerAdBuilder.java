package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.facebook.shimmer.Shimmer$Builder;

/**
 * Passes 2 to the Shimmer$Builder constructor. The video ad stays null until assigned.
 */
public final class ShimmerAdBuilder extends Shimmer$Builder {

    public TTFullScreenVideoAd fullScreenVideoAd;

    public ShimmerAdBuilder() {
        super(2);
    }
}
