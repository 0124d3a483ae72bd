/*
 * Turns reward-video ad callbacks into an RxJava stream: each callback that has a body emits an
 * integer event code through onNext, and nothing here completes the stream. It also records the
 * activity's volume when playback starts and restores it when the page is dismissed or playback
 * fails.
 */
package com.privetra.support;

import android.app.Activity;

import com.kwad.sdk.api.KsRewardVideoAd;

import io.reactivex.ObservableEmitter;

public final class RewardAdListener3 implements KsRewardVideoAd.RewardAdInteractionListener {

    @Override
    public final void onAdClicked() {
        Integer code = 26;
        this.emitter.onNext(code);
    }

    @Override
    public final void onPageDismiss() {
        // Restores the volume saved by onVideoPlayStart; if playback never started, lastCode is
        // still null here.
        VolumeHelper.setVolume(this.activity, this.lastCode);
        Integer code = 22;
        this.emitter.onNext(code);
    }

    @Override
    public final void onRewardVerify() {
        Integer code = 23;
        this.emitter.onNext(code);
    }

    @Override
    public final void onVideoPlayEnd() {
        Integer code = 28;
        this.emitter.onNext(code);
    }

    @Override
    public final void onVideoPlayStart() {
        // The current volume is saved before the video plays so that it can be put back later.
        this.lastCode = VolumeHelper.getVolume(this.activity);
        Integer code = 30;
        this.emitter.onNext(code);
    }

    @Override
    public final void onVideoSkipToEnd(long payload) {
        Integer code = 29;
        this.emitter.onNext(code);
    }

    @Override
    public final void onVideoPlayError(int code, int extra) {
        // A playback error restores the volume as a dismiss does; the error code and extra value
        // are not emitted.
        VolumeHelper.setVolume(this.activity, this.lastCode);
        Integer result = 40;
        this.emitter.onNext(result);
    }

    @Override
    public final void onRewardStepVerify(int rewardType, int rewardValue) {
        Integer code = 231;
        this.emitter.onNext(code);
    }

    /**
     * Extra reward verification emits nothing.
     */
    @Override
    public final void onExtraRewardVerify(int rewardValue) {
    }

    public RewardAdListener3(Activity activity, ObservableEmitter emitter) {
        this.emitter = emitter;
        this.activity = activity;
    }

    public final ObservableEmitter emitter;
    public final Activity activity;
    /**
     * Holds the saved volume, not an event code.
     */
    public Integer lastCode;
}
