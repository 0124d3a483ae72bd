/*
 * Acts as an Observable source for full-screen video ads and reports each outcome as an integer
 * passed to onNext. Mode 0 shows an ad that the shared AdList already holds. Any other mode throws
 * away the held ads and starts a new load, and the result goes to a FullScreenAdListener2 built
 * with the holder, the emitter, the start time and the activity. The two modes share the holder's
 * state: the load path resets adIndex to -2, and the show path goes on only when adIndex equals
 * the activity's hashCode.
 */
package com.privetra.support;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsScene;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Iterator;
import java.util.List;

public final class FullScreenAdSubscriber2 implements ObservableOnSubscribe {
    public final Activity activity;
    public final int mode;
    public final AdList adHolder;

    public FullScreenAdSubscriber2(final AdList adHolder, final Activity activity, final int mode) {
        this.mode = mode;
        this.adHolder = adHolder;
        this.activity = activity;
    }

    @Override
    public final void subscribe(final ObservableEmitter observableEmitter) {
        final int mode = this.mode;
        final AdList adHolder = this.adHolder;
        switch (mode) {
            default: {
                final Activity activity = this.activity;
                // With no network the load stops at once and emits -2.
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    observableEmitter.onNext(-2);
                    return;
                }
                AdUtils.prepareAd(18);
                // When checkFetchLimit(18) returns true, -12 is emitted and no request is made.
                if (AdUtils.checkFetchLimit(18)) {
                    observableEmitter.onNext(-12);
                    return;
                }
                AdList.hasEnabledAd(adHolder.ads);
                adHolder.adIndex = -2;
                final List ads = adHolder.ads;
                if (ads != null) {
                    ads.clear();
                }
                adHolder.ads = null;
                // The scene id is string resource 44 parsed as a long, so a non-numeric value
                // makes Long.parseLong throw NumberFormatException here.
                final String stringRes = SystemProps.getStringRes(44);
                final long currentTimeMillis = System.currentTimeMillis();
                KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(Long.parseLong(stringRes)).setBackUrl("ksad://returnback").screenOrientation(1).build(), new FullScreenAdListener2(adHolder, observableEmitter, currentTimeMillis, activity));
                return;
            }
            case 0: {
                final Activity activity2 = this.activity;
                // All three checks must pass; otherwise 10 is emitted and nothing is shown.
                final boolean ready = ActivityUtil.isAlive(activity2)
                        && activity2.hashCode() == adHolder.adIndex
                        && AdList.hasEnabledAd(adHolder.ads);
                if (!ready) {
                    observableEmitter.onNext(10);
                    return;
                }
                KsFullScreenVideoAd ksFullScreenVideoAd = null;
                // The first non-null ad whose isAdEnable returns true is chosen, and 40 is emitted
                // if there is none.
                if (!ListUtils.isEmptyCollection(adHolder.ads)) {
                    final Iterator iterator = adHolder.ads.iterator();
                    while (iterator.hasNext()) {
                        final KsFullScreenVideoAd candidate = (KsFullScreenVideoAd) iterator.next();
                        if (candidate != null && candidate.isAdEnable()) {
                            ksFullScreenVideoAd = candidate;
                            break;
                        }
                    }
                }
                if (ksFullScreenVideoAd == null) {
                    observableEmitter.onNext(40);
                    return;
                }
                if (!ksFullScreenVideoAd.isAdEnable()) {
                    observableEmitter.onNext(10);
                }
                else {
                    ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenAdListener(activity2, observableEmitter));
                    ksFullScreenVideoAd.showFullScreenVideoAd(activity2, null);
                }
                // The chosen ad is removed from the list whether or not it was shown, so it is not
                // offered again.
                adHolder.ads.remove(ksFullScreenVideoAd);
                return;
            }
        }
    }
}
