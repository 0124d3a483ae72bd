/*
 * Splash-ad load listener that feeds an Rx emitter. A load error emits 24. For a loaded ad, its
 * view is built with a SplashAdListener on the same emitter and added to the container, and then
 * 30 is emitted.
 */
package com.privetra.support;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import io.reactivex.ObservableEmitter;

public final class SplashAdLoader implements KsLoadManager.SplashScreenAdListener {
    public final ObservableEmitter emitter;
    public final ViewGroup container;
    public final StoreHolder target;

    public SplashAdLoader(StoreHolder target, ObservableEmitter emitter, ViewGroup container) {
        this.target = target;
        this.emitter = emitter;
        this.container = container;
    }

    @Override
    public final void onError(int i, String msg) {
        emitter.onNext(24);
    }

    /**
     * Request result counts are ignored.
     */
    @Override
    public final void onRequestResult(int i) {
    }

    @Override
    public final void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
        target.getClass();
        ObservableEmitter observableEmitter = this.emitter;
        View adView = splashScreenAd.getView(container.getContext(), new SplashAdListener(observableEmitter));
        // -1 is MATCH_PARENT, so the ad view fills the container in both directions.
        adView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        container.addView(adView);
        observableEmitter.onNext(30);
    }
}
