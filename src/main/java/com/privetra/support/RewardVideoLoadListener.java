package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import io.reactivex.ObservableEmitter;

/**
 * Keeps a loaded Pangle reward video in the holder. An error emits 24, a cached ad 11 and a null
 * cached ad 10.
 */
public final class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    public final RewardShimmerBuilder owner;
    public final ObservableEmitter emitter;

    public RewardVideoLoadListener(RewardShimmerBuilder owner, String codeId, long requestTime, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public final void onError(int code, String message) {
        emitter.onNext(24);
    }

    @Override
    public final void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Load only stores the ad; it counts as loaded once it is cached.
        owner.rewardVideoAd = ad;
    }

    /**
     * The no-argument cache callback is ignored; only the overload with the ad emits.
     */
    @Override
    public final void onRewardVideoCached() {
    }

    @Override
    public final void onRewardVideoCached(TTRewardVideoAd ad) {
        if (ad == null) {
            emitter.onNext(10);
            return;
        }
        owner.rewardVideoAd = ad;
        owner.loaded = true;
        emitter.onNext(11);
    }
}
