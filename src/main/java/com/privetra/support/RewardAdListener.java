/*
 * Bridges reward-video ad callbacks to an Rx emitter as integer codes: show 21, close 22, reward
 * verify 23, video error 24, bar click 27, video complete 28 and skipped 29. Reward arrival emits
 * nothing. It also saves the media volume when the ad shows and restores it on close or error.
 */
package com.privetra.support;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import io.reactivex.ObservableEmitter;

public final class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final Activity activity;
    public final ObservableEmitter emitter;

    /**
     * Volume captured in onAdShow; it is null until the ad has shown.
     */
    public Integer lastValue;

    public RewardAdListener(Activity activity, ObservableEmitter observableEmitter) {
        this.activity = activity;
        this.emitter = observableEmitter;
    }

    @Override
    public final void onAdClose() {
        VolumeHelper.setVolume(this.activity, this.lastValue);
        this.emitter.onNext(22);
    }

    @Override
    public final void onAdShow() {
        this.lastValue = VolumeHelper.getVolume(this.activity);
        this.emitter.onNext(21);
    }

    @Override
    public final void onAdVideoBarClick() {
        this.emitter.onNext(27);
    }

    @Override
    public final void onRewardArrived(boolean z, int i, Bundle bundle) {
    }

    @Override
    public final void onRewardVerify(boolean z, int i, String str, int i2, String str2) {
        // Code 23 is emitted whatever the verify flag, amount or error code.
        new StringBuilder("verify: ").append(z).append(" amount: ").append(i).append(" name: ").append(str).append(" errorCode: ").append(i2).append(" errorMsg: ").append(str2);
        this.emitter.onNext(23);
    }

    @Override
    public final void onSkippedVideo() {
        this.emitter.onNext(29);
    }

    @Override
    public final void onVideoComplete() {
        this.emitter.onNext(28);
    }

    @Override
    public final void onVideoError() {
        VolumeHelper.setVolume(this.activity, this.lastValue);
        this.emitter.onNext(24);
    }
}
