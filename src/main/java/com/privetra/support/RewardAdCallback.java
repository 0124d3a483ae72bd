/*
 * Turns reward-video ad events into integer codes on an RxJava emitter: 21 shown, 27 bar click, 22
 * closed, 23 reward verified, 28 video complete, 24 video error, 29 skipped. onRewardArrived sends
 * nothing. The volume read at show time is written back on close or error.
 */
package com.privetra.support;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import io.reactivex.ObservableEmitter;

public final class RewardAdCallback implements TTRewardVideoAd.RewardAdInteractionListener {
    public final Activity activity;
    public final ObservableEmitter emitter;
    public Integer rewardId;

    public RewardAdCallback(Activity activity, ObservableEmitter emitter) {
        this.activity = activity;
        this.emitter = emitter;
    }

    @Override
    public final void onAdShow() {
        // Saved here so onAdClose and onVideoError can restore it; if onAdShow never ran, they
        // pass null.
        rewardId = VolumeHelper.getVolume(activity);
        emitter.onNext(21);
    }

    @Override
    public final void onAdVideoBarClick() {
        emitter.onNext(27);
    }

    @Override
    public final void onAdClose() {
        VolumeHelper.setVolume(activity, rewardId);
        emitter.onNext(22);
    }

    @Override
    public final void onRewardVerify(boolean b, int i, String s, int i2, String s1) {
        StringBuilder sb = new StringBuilder();
        sb.append("verify: ");
        sb.append(b);
        sb.append(" amount: ");
        sb.append(i);
        sb.append(" name: ");
        sb.append(s);
        sb.append(" errorCode: ");
        sb.append(i2);
        sb.append(" errorMsg: ");
        sb.append(s1);

        // Emits 23 whatever the verify flag or error code, so a failed check reaches subscribers
        // as the same code.
        emitter.onNext(23);
    }


    @Override
    public final void onVideoComplete() {
        emitter.onNext(28);
    }

    @Override
    public final void onVideoError() {
        VolumeHelper.setVolume(activity, rewardId);
        emitter.onNext(24);
    }

    @Override
    public final void onRewardArrived(boolean b, int i, Bundle bundle) {
    }

    @Override
    public final void onSkippedVideo() {
        emitter.onNext(29);
    }
}
