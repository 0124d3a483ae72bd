/*
 * Forwards interstitial ad interaction callbacks to an RxJava emitter as Integer codes and guards
 * the device volume around the ad. onAdShow reads the current volume into savedVolume, and both
 * onVideoPlayError and onAdClosed write it back before emitting, so the restore relies on onAdShow
 * having run first.
 */
package com.privetra.support;

import android.app.Activity;

import com.kwad.sdk.api.KsInterstitialAd;

import io.reactivex.ObservableEmitter;

public final class AdInteractionBridge implements KsInterstitialAd.AdInteractionListener {
    public final Activity activity;
    public final ObservableEmitter emitter;
    /**
     * Stays null until onAdShow runs, so a close or error that arrives earlier passes null to
     * VolumeHelper.setVolume.
     */
    public Integer savedVolume;

    public AdInteractionBridge(Activity activity, ObservableEmitter observableEmitter) {
        this.emitter = observableEmitter;
        this.activity = activity;
    }

    @Override
    public final void onAdClicked() {
        this.emitter.onNext(26);
    }

    @Override
    public final void onPageDismiss() {
        this.emitter.onNext(25);
    }

    @Override
    public final void onSkippedAd() {
        this.emitter.onNext(29);
    }

    @Override
    public final void onVideoPlayEnd() {
        this.emitter.onNext(28);
    }

    @Override
    public final void onVideoPlayStart() {
        this.emitter.onNext(30);
    }

    @Override
    public final void onAdShow() {
        this.savedVolume = VolumeHelper.getVolume(this.activity);
        this.emitter.onNext(21);
    }

    @Override
    public final void onVideoPlayError(int i, int i2) {
        VolumeHelper.setVolume(this.activity, this.savedVolume);
        this.emitter.onNext(40);
    }

    @Override
    public final void onAdClosed() {
        VolumeHelper.setVolume(this.activity, this.savedVolume);
        this.emitter.onNext(22);
    }
}
