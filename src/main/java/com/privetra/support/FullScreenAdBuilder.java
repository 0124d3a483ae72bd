package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.facebook.shimmer.Shimmer$Builder;

/**
 * Holds one full screen video ad together with whether it has loaded.
 */
public final class FullScreenAdBuilder extends Shimmer$Builder {
    public TTFullScreenVideoAd ad;
    public boolean loaded;

    public FullScreenAdBuilder() {
        super(2);
    }
}
