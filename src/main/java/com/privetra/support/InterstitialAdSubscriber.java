package com.privetra.support;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.greenrobot.eventbus.NoSubscriberEvent;

/**
 * Mode 0 shows the Tencent interstitial the holder keeps; any other mode loads a new one. The
 * listener of the load reports to the emitter of that load.
 */
public final class InterstitialAdSubscriber implements ObservableOnSubscribe {
    public final int mode;
    public final InterstitialAdHolder holder;
    public final Activity activity;

    public InterstitialAdSubscriber(InterstitialAdHolder holder, Activity activity, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        InterstitialAdHolder holder = this.holder;
        Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                // 10 when no valid ad is there for this activity; a show call emits 21.
                if (!holder.isAdValidFor(activity)) {
                    emitter.onNext(10);
                    return;
                }
                holder.showAd(activity);
                emitter.onNext(21);
                return;
            default:
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    emitter.onNext(-2);
                    return;
                }
                // The slot shown over the activity counts as an interstitial (22), the one shown
                // full screen as a full-screen ad (18).
                int slot = ((InterstitialAdLoader) holder).mode == 0 ? 22 : 18;
                AdUtils.prepareAd(slot);
                if (AdUtils.checkFetchLimit(slot)) {
                    emitter.onNext(-12);
                    return;
                }
                // The ad is valid only for the activity that asked for it.
                holder.activityHash = activity.hashCode();
                // Type 13 marks the interstitial listener role; its callbacks read no type.
                holder.interstitialAd = new UnifiedInterstitialAD(activity, SystemProps.getStringRes(12),
                        new NoSubscriberEvent(holder, emitter, 13));
                holder.interstitialAd.loadAD();
                return;
        }
    }
}
