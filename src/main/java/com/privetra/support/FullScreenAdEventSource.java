package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Attaches a listener to a Pangle full-screen video that turns its callbacks into codes on the
 * emitter. Both modes send the same codes.
 */
public final class FullScreenAdEventSource implements ObservableOnSubscribe {
    public final int mode;
    public final TTFullScreenVideoAd ad;

    public FullScreenAdEventSource(TTFullScreenVideoAd ad, int mode) {
        this.mode = mode;
        this.ad = ad;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (this.mode) {
            case 0:
                ad.setFullScreenVideoAdInteractionListener(new AdInteractionEmitter(emitter));
                return;
            default:
                ad.setFullScreenVideoAdInteractionListener(new FullScreenAdEmitter(emitter));
                return;
        }
    }
}
