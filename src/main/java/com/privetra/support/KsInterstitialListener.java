/*
 * Turns the results of an interstitial ad load into values on an Rx emitter. An error emits 24. A
 * successful load stores the ad list and the activity's hash code on the slot, then emits 11 for a
 * non-empty list or 10 for an empty or null one.
 */
package com.privetra.support;

import android.app.Activity;

import com.kwad.sdk.api.KsLoadManager;

import io.reactivex.ObservableEmitter;

import java.util.List;

public final class KsInterstitialListener implements KsLoadManager.InterstitialAdListener {

    public final AdSlot2 dynamicSlot;
    public final ObservableEmitter emitter;
    public final Activity context;

    public KsInterstitialListener(AdSlot2 adSlot2, ObservableEmitter observableEmitter, long j, Activity activity) {
        this.dynamicSlot = adSlot2;
        this.emitter = observableEmitter;
        this.context = activity;
    }

    @Override
    public final void onError(int i, String str) {
        this.emitter.onNext(24);
    }

    @Override
    public final void onRequestResult(int i) {
    }

    @Override
    public final void onInterstitialAdLoad(List list) {
        System.currentTimeMillis();
        // The slot records which activity the ads were loaded for by storing that activity's hash
        // code.
        this.dynamicSlot.activityHash = this.context.hashCode();
        this.dynamicSlot.ads = list;
        this.emitter.onNext(!ListUtils.isEmptyCollection(list) ? 11 : 10);
    }
}
