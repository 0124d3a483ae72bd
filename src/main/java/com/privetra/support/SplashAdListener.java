/*
 * Forwards splash ad callbacks into an RxJava emitter as integer codes. Clicks, show errors, show
 * start, show end and skips each emit one fixed number, and the three download-tips dialog
 * callbacks emit nothing.
 */
package com.privetra.support;

import com.kwad.sdk.api.KsSplashScreenAd;

import io.reactivex.ObservableEmitter;

public final class SplashAdListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

    public final ObservableEmitter emitter;

    public SplashAdListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onAdClicked() {
        emitter.onNext(26);
    }

    @Override
    public final void onAdShowError(int code, String msg) {
        // The error code and message are discarded, so every show failure emits the same 40.
        emitter.onNext(40);
    }

    @Override
    public final void onAdShowStart() {
        emitter.onNext(21);
    }

    @Override
    public final void onAdShowEnd() {
        // Emits 28, the same number that AdEvents.AD_SHOW_END wraps.
        emitter.onNext(28);
    }

    @Override
    public final void onDownloadTipsDialogShow() {

    }

    @Override
    public final void onDownloadTipsDialogDismiss() {

    }

    @Override
    public final void onDownloadTipsDialogCancel() {

    }

    @Override
    public final void onSkippedAd() {
        emitter.onNext(29);
    }
}
