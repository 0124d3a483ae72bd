/*
 * Receives full-screen video ad callbacks from the Bytedance SDK and reports outcomes as Integer
 * codes on an RxJava emitter. The constructor used decides which one of adHolder or builder is
 * set, and each callback stores the ad in whichever is non-null. A load alone emits nothing. The
 * cached callback emits 11 when it gets an ad and 10 when it gets null, and any error emits 24
 * whatever its code.
 */
package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import io.reactivex.Emitter;
import io.reactivex.ObservableEmitter;

public final class FullScreenAdListener implements TTAdNative.FullScreenVideoAdListener {
    public final ShimmerAdBuilder adHolder;
    /**
     * Set instead of adHolder by the second constructor; a cached ad also marks it loaded.
     */
    public final FullScreenAdBuilder builder;
    public final ObservableEmitter emitter;

    @Override
    public final void onError(int i, String msg) {
        int level = BytedanceAdTrace.level;
        long latency = System.currentTimeMillis();
        emitter.onNext(Integer.valueOf(24));
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        long latency = System.currentTimeMillis();
        int level = BytedanceAdTrace.level;
        // The ad is stored as soon as it loads, but builder.loaded stays false until the cached
        // callback with a non-null ad runs.
        if (builder != null) {
            builder.ad = ad;
        } else {
            adHolder.fullScreenVideoAd = ad;
        }
    }

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        Emitter emitter = this.emitter;
        if (ad != null) {
            long latency = System.currentTimeMillis();
            int level = BytedanceAdTrace.level;
            if (builder != null) {
                builder.ad = ad;
                builder.loaded = true;
            } else {
                adHolder.fullScreenVideoAd = ad;
            }
            emitter.onNext(Integer.valueOf(11));
        } else {
            emitter.onNext(Integer.valueOf(10));
        }
    }

    @Override
    public final void onFullScreenVideoCached() {
    }

    public FullScreenAdListener(ShimmerAdBuilder adHolder, String str, long startTime, ObservableEmitter emitter) {
        this.adHolder = adHolder;
        this.builder = null;
        this.emitter = emitter;
    }

    public FullScreenAdListener(FullScreenAdBuilder builder, String str, long startTime, ObservableEmitter emitter) {
        this.adHolder = null;
        this.builder = builder;
        this.emitter = emitter;
    }
}
