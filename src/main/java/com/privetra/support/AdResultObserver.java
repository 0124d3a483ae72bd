package com.privetra.support;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Passes the codes of a shown Pangle full-screen video on to the emitter. Once the ad has shown
 * (21) the holder lets it go, so it is never shown twice; the show time and kind are not kept.
 */
public final class AdResultObserver implements Consumer {
    public final ShimmerAdBuilder owner;
    public final ObservableEmitter emitter;

    public AdResultObserver(ShimmerAdBuilder owner, ObservableEmitter emitter, long showTime, int kind) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object value) {
        Integer code = (Integer) value;
        if (code.intValue() == 21) {
            owner.fullScreenVideoAd = null;
        }
        emitter.onNext(code);
    }
}
