package com.privetra.support;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsScene;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Iterator;
import java.util.List;

/**
 * Mode 0 shows a Kuaishou interstitial loaded earlier; any other mode loads new ones. Results are
 * reported as onNext codes.
 */
public final class AdSubscriber implements ObservableOnSubscribe {
    public final int mode;
    public final AdSlot2 slot;
    public final Activity activity;

    public AdSubscriber(AdSlot2 slot, Activity activity, int mode) {
        this.mode = mode;
        this.slot = slot;
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        AdSlot2 slot = this.slot;
        Activity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // Loaded ads are shown only to the living activity they were loaded for.
                if (!ActivityUtil.isAlive(activity) || activity.hashCode() != slot.activityHash
                        || ListUtils.isEmptyCollection(slot.ads)) {
                    emitter.onNext(10);
                    return;
                }
                KsInterstitialAd ad = null;
                Iterator iterator = slot.ads.iterator();
                while (iterator.hasNext()) {
                    KsInterstitialAd candidate = (KsInterstitialAd) iterator.next();
                    if (candidate != null && candidate.isAdEnable()) {
                        ad = candidate;
                        break;
                    }
                }
                // 40 means the list held no enabled ad.
                if (ad == null) {
                    emitter.onNext(40);
                    return;
                }
                ad.setAdInteractionListener(new AdInteractionBridge(activity, emitter));
                ad.showInterstitialAd(activity, null);
                // The shown ad leaves the list, so it is never offered twice.
                slot.ads.remove(ad);
                return;
            }
            default: {
                // -2 means no network and -12 that today's limit for slot 22 is reached.
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    emitter.onNext(-2);
                    return;
                }
                AdUtils.prepareAd(22);
                if (AdUtils.checkFetchLimit(22)) {
                    emitter.onNext(-12);
                    return;
                }
                // The old ads and their owner are dropped before loading, so a stale ad is not
                // shown while the new load runs.
                slot.activityHash = -2;
                List ads = slot.ads;
                if (ads != null) {
                    ads.clear();
                }
                slot.ads = null;
                String posId = SystemProps.getStringRes(45);
                long startTime = System.currentTimeMillis();
                // parseLong throws if the position id is not a number.
                KsScene scene = new KsScene.Builder(Long.parseLong(posId))
                        .setBackUrl("ksad://returnback").screenOrientation(1).build();
                KsAdSDK.getLoadManager().loadInterstitialAd(scene,
                        new KsInterstitialListener(slot, emitter, startTime, activity));
                return;
            }
        }
    }
}
