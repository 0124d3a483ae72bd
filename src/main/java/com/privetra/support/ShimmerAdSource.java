package com.privetra.support;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads a Pangle full-screen video into the holder, to be shown as an interstitial. Mode 0 runs a
 * mode 1 load and relays its codes as interstitial results.
 */
public final class ShimmerAdSource implements ObservableOnSubscribe {
    public final int mode;
    public final ShimmerAdBuilder owner;

    public ShimmerAdSource(ShimmerAdBuilder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        ShimmerAdBuilder owner = this.owner;
        switch (this.mode) {
            case 0:
                Observable.create(new ShimmerAdSource(owner, 1)).subscribe(new ResultForwarder(emitter, 13));
                return;
            default:
                TTAdNative adNative = owner.adNative;
                // -1 means no ad client, -2 no network and -12 that the fetch limit was hit.
                if (adNative == null) {
                    emitter.onNext(-1);
                } else if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    emitter.onNext(-2);
                } else {
                    AdUtils.prepareAd(22);
                    if (AdUtils.checkFetchLimit(22)) {
                        emitter.onNext(-12);
                    } else {
                        // The previous ad is dropped, so it is not shown while the new one loads.
                        owner.fullScreenVideoAd = null;
                        String codeId = SystemProps.getStringRes(4);
                        long requestTime = System.currentTimeMillis();
                        adNative.loadFullScreenVideoAd(new AdSlot.Builder()
                                        .setCodeId(codeId)
                                        .setOrientation(1)
                                        .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(true).setVolume(0.7F).setBidNotify(false).build())
                                        .build(),
                                new FullScreenAdListener(owner, codeId, requestTime, emitter));
                    }
                }
        }
    }
}
