package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.facebook.shimmer.Shimmer$Builder;

public final class RewardShimmerBuilder extends Shimmer$Builder {
    public TTRewardVideoAd rewardVideoAd;
    public boolean loaded;

    public RewardShimmerBuilder() {
        // Passes 2 to the Shimmer builder constructor and also holds a reward ad and a loaded
        // flag.
        super(2);
    }
}
