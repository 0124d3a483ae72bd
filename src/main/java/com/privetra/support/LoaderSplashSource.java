package com.privetra.support;

import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.privetra.ad.SplashAdActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Fetches a Kuaishou splash ad and shows it in the container; SplashAdLoader turns the results
 * into codes on the emitter. The int names the ad position, and only the splash (0) uses this
 * source.
 */
public final class LoaderSplashSource implements ObservableOnSubscribe {
    public final StoreHolder provider;
    public final SplashAdActivity activity;
    public final ViewGroup container;

    public LoaderSplashSource(int position, StoreHolder provider, SplashAdActivity activity, ViewGroup container) {
        this.provider = provider;
        this.activity = activity;
        this.container = container;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // -2 means no network and -12 that today's limit for the splash slot (19) is reached.
        if (!AdUtils.isNetworkConnected(activity)) {
            emitter.onNext(-2);
            return;
        }
        SystemProps.serviceBridge.refresh();
        AdUtils.prepareAd(19);
        if (AdUtils.checkFetchLimit(19)) {
            emitter.onNext(-12);
            return;
        }
        // parseLong throws if the position id is not a number.
        KsScene scene = new KsScene.Builder(Long.parseLong(SystemProps.getStringRes(42))).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new SplashAdLoader(provider, emitter, container));
    }
}
