/*
 * Forwards each full-screen video ad callback into an RxJava emitter as a fixed integer code, so
 * subscribers see show, close, bar click, completion and skip as one stream. Nothing here
 * completes or errors the emitter.
 */
package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import io.reactivex.ObservableEmitter;

public final class FullScreenAdEmitter implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final ObservableEmitter emitter;

    public FullScreenAdEmitter(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onAdShow() {
        emitter.onNext(21);
    }

    @Override
    public final void onAdClose() {
        emitter.onNext(22);
    }

    @Override
    public final void onAdVideoBarClick() {
        emitter.onNext(26);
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
