package com.privetra.support;

import android.app.Activity;

import com.privetra.ad.fm.FMFullVideo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

/**
 * Passes the codes of an ad load on to the emitter. When showWhenLoaded is set, a load that
 * succeeded (11) first shows the ad, and the codes of the show reach the same emitter. kind tells
 * what holder is: 0 a Pangle full-screen holder, 1 to 3 a dxys slot, 4 a Kuaishou full-screen
 * list, 5 a Kuaishou interstitial slot and 6 a Kuaishou reward list.
 */
public final class AdResultSubscriber implements Consumer {
    public final int kind;
    public final Object holder;
    public final ObservableEmitter emitter;
    public final boolean showWhenLoaded;
    public final Activity activity;

    public AdResultSubscriber(Object holder, ObservableEmitter emitter, boolean showWhenLoaded, Activity activity, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.emitter = emitter;
        this.showWhenLoaded = showWhenLoaded;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        Integer code = (Integer) value;
        if (this.showWhenLoaded && code.intValue() == 11) {
            show().subscribe(new ResultForwarder(this.emitter, 0));
        }
        this.emitter.onNext(code);
    }

    private Observable show() {
        Activity activity = this.activity;
        switch (this.kind) {
            case 0:
                return Observable.create(new AdShowSubscriber((FullScreenAdBuilder) this.holder, activity, 0));
            case 1:
            case 2:
            case 3:
                return ((FMFullVideo) this.holder).show(activity);
            case 4:
                return Observable.create(new FullScreenAdSubscriber2((AdList) this.holder, activity, 0));
            case 5:
                return Observable.create(new AdSubscriber((AdSlot2) this.holder, activity, 0));
            default:
                return Observable.create(new RewardAdSubscriber((AdHelper) this.holder, activity, 0));
        }
    }
}
