package com.privetra.support;

import android.app.Activity;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import io.reactivex.ObservableEmitter;

/**
 * Forwards video ad events to the emitter as codes: start 30, click 26, skip 29, end 28, dismiss
 * 22, error 40.
 */
public final class KsFullScreenAdListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final Activity activity;

    public final ObservableEmitter<Integer> emitter;

    /**
     * Holds the volume read when playback starts. It stays null if playback never started, and
     * that null is passed to setVolume.
     */
    public Integer playStartTime;

    public KsFullScreenAdListener(Activity activity, ObservableEmitter<Integer> emitter) {
        this.emitter = emitter;
        this.activity = activity;
    }

    @Override
    public void onPageDismiss() {
        // The volume is restored before dismissal is signalled.
        VolumeHelper.setVolume(activity, playStartTime);
        emitter.onNext(22);
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        VolumeHelper.setVolume(activity, playStartTime);
        emitter.onNext(40);
    }

    @Override
    public void onVideoPlayStart() {
        playStartTime = VolumeHelper.getVolume(activity);
        emitter.onNext(30);
    }

    @Override
    public void onAdClicked() {
        emitter.onNext(26);
    }

    @Override
    public void onSkippedVideo() {
        emitter.onNext(29);
    }

    @Override
    public void onVideoPlayEnd() {
        emitter.onNext(28);
    }
}
