/*
 * Full-screen video ad listener that turns each ad event into a numeric code on the emitter: 21
 * for show, 27 for bar click, 22 for close, 28 for complete and 29 for skip.
 */
package com.privetra.support;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import io.reactivex.ObservableEmitter;

public final class VideoAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final Activity activity;
    public final ObservableEmitter emitter;
    /**
     * Volume read through VolumeHelper when the ad shows and handed back to it when the ad closes;
     * it stays null until onAdShow has run.
     */
    public Integer adId;

    public VideoAdListener(Activity activity, ObservableEmitter emitter) {
        this.activity = activity;
        this.emitter = emitter;
    }

    @Override
    public final void onAdShow() {
        // Saved before 21 is emitted, so onAdClose has a value to restore.
        adId = VolumeHelper.getVolume(activity);
        emitter.onNext(21);
    }

    @Override
    public final void onAdVideoBarClick() {
        emitter.onNext(27);
    }

    @Override
    public final void onAdClose() {
        VolumeHelper.setVolume(activity, adId);
        emitter.onNext(22);
    }

    @Override
    public final void onVideoComplete() {
        emitter.onNext(28);
    }

    @Override
    public final void onSkippedVideo() {
        emitter.onNext(29);
    }
}
