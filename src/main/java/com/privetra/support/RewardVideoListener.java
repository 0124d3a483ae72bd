/*
 * Turns the ad SDK's reward-video callbacks into integer codes on an Rx emitter: 24 on a load
 * error and 11 when an ad is cached. A loaded ad is handed to a nested Observable built from
 * RewardVideoSubscriber4, whose results pass through ResultForwarder with kind 18. The emitter is
 * never completed here.
 */
package com.privetra.support;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class RewardVideoListener implements TTAdNative.RewardVideoAdListener {
    public final Activity activity;
    public final ObservableEmitter emitter;

    /**
     * The no-argument cache callback does nothing; only the overload that takes the ad emits 11.
     */
    public final void onRewardVideoCached() {
    }

    public RewardVideoListener(long startTime, Activity activity, ObservableEmitter observableEmitter, String str) {
        this.activity = activity;
        this.emitter = observableEmitter;
    }

    /**
     * The SDK's error code and message are not forwarded; subscribers only see 24.
     */
    public final void onError(int i, String str) {
        this.emitter.onNext(Integer.valueOf(24));
    }

    public final void onRewardVideoAdLoad(TTRewardVideoAd tTRewardVideoAd) {
        // A null ad emits nothing at all, so subscribers get no event for that case.
        if (tTRewardVideoAd != null) {
            Observable.create(new RewardVideoSubscriber4(this.activity, tTRewardVideoAd)).subscribe(new ResultForwarder(this.emitter, 18));
        }
    }

    public final void onRewardVideoCached(TTRewardVideoAd tTRewardVideoAd) {
        this.emitter.onNext(Integer.valueOf(11));
    }
}
