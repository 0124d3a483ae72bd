package com.privetra.support;

import android.app.Activity;

import com.kwad.sdk.api.KsLoadManager;

import io.reactivex.ObservableEmitter;

import java.util.List;

/**
 * Turns ad load results into integer codes on the emitter: 11 for a non-empty ad list, 10 for an
 * empty list, 24 for an error.
 */
public final class RewardVideoCallback implements KsLoadManager.RewardVideoAdListener {


    public RewardVideoCallback(AdHelper holder, ObservableEmitter emitter, long timeMillis, Activity activity) {
        this.holder = holder;
        this.emitter = emitter;
        this.activity = activity;
    }

    public final AdHelper holder;
    public final ObservableEmitter emitter;
    public final Activity activity;

    @Override
    public final void onRewardVideoAdLoad(List list) {
        System.currentTimeMillis();
        // Holder fields are set before onNext, so a subscriber reacting to code 11 already sees
        // the new ads.
        holder.selectedIndex = activity.hashCode();
        holder.ads = list;
        emitter.onNext(!ListUtils.isEmptyCollection(list) ? 11 : 10);
    }

    @Override
    public final void onRewardVideoResult(List list) {
    }

    @Override
    public final void onError(int i, String s) {
        emitter.onNext(24);
    }
}
