/*
 * Shimmer builder created with kind 2 that also carries a TTRewardVideoAd and a loaded flag.
 */
package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class RewardShimmerBuilder extends ShimmerBuilderBase {
    public TTRewardVideoAd rewardVideoAd;
    public boolean loaded;

    public RewardShimmerBuilder() {
        super(2);
    }
}
