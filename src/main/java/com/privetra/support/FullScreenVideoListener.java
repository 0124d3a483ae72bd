package com.privetra.support;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Reports results as integer codes through onNext only: 24 on load error, 11 when a cached ad is
 * present, 10 when it is null. It never completes the emitter.
 */
public final class FullScreenVideoListener implements TTAdNative.FullScreenVideoAdListener {
    public final ObservableEmitter emitter;
    public final Activity activity;

    public FullScreenVideoListener(long startTime_, Activity activity_, ObservableEmitter emitter_, String type_) {
        this.emitter = emitter_;
        this.activity = activity_;
    }

    @Override
    public final void onError(int errorCode, String message) {
        System.currentTimeMillis();
        Integer result = 24;
        emitter.onNext(result);
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
        System.currentTimeMillis();
    }

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
        Integer result;
        Emitter emitter = this.emitter;
        if (tTFullScreenVideoAd != null) {
            System.currentTimeMillis();
            // The cached ad is handed to a new subscriber, and its Observable is subscribed before
            // code 11 is emitted.
            FullScreenAdSubscriber subscriber = new FullScreenAdSubscriber(tTFullScreenVideoAd, activity, 1);
            Observable.create(subscriber).subscribe();
            result = 11;
        } else {
            result = 10;
        }
        emitter.onNext(result);
    }

    @Override
    public final void onFullScreenVideoCached() {
    }
}
