/*
 * Consumes an integer ad result. It reports the result through AdUtils.openResult. When flag is
 * set and the result is 11, it shows the holder's ad on the stored activity. It then forwards the
 * result to the emitter and records it as an interaction.
 */
package com.privetra.support;

import android.app.Activity;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ResultConsumer3 implements Consumer {
    public final Activity activity;
    public final boolean flag;
    public final InterstitialAdHolder owner;
    public final ObservableEmitter emitter;

    public ResultConsumer3(InterstitialAdHolder owner, long timestamp, boolean flag, Activity activity, ObservableEmitter emitter) {
        this.owner = owner;
        this.flag = flag;
        this.activity = activity;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object value) {
        Integer result = (Integer) value;
        InterstitialAdHolder holder = this.owner;
        System.currentTimeMillis();
        AdUtils.openResult(result);
        // Unboxing result means a null value throws NullPointerException at this point.
        if (this.flag && result.intValue() == 11) {
            holder.showAd(this.activity);
        }
        emitter.onNext(result);
        AppUtils.trackInteraction(result);
    }
}
