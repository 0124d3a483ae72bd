/*
 * Rx source that shows a loaded full-screen video ad and reports progress as integer codes on the
 * emitter. Type 0 just subscribes a type 1 copy and relays its values through a ResultForwarder
 * tagged 9. Type 1 checks readiness, hooks a FullScreenAdSubscriber to the ad and shows it, then
 * empties the builder so the same ad is never shown twice.
 */
package com.privetra.support;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.privetra.ad.bytedance.CoreDownloadListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AdShowSubscriber implements ObservableOnSubscribe {
    public final FullScreenAdBuilder ad;
    public final Activity activity;

    public final int type;

    public AdShowSubscriber(FullScreenAdBuilder adBuilder, Activity activity,
                            int type) {
        this.type = type;
        this.ad = adBuilder;
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        int i = this.type;
        Activity activity = this.activity;
        FullScreenAdBuilder adBuilder = this.ad;
        switch (i) {
            case 0:
                adBuilder.getClass();
                Observable.create(new AdShowSubscriber(adBuilder, activity, 1)).subscribe(new ResultForwarder(observableEmitter, 9));
                return;
            default:
                boolean ready = false;
                if (adBuilder.loaded && adBuilder.ad != null) {
                    ready = true;
                }
                // If the builder is not loaded or has no ad object, 10 is emitted and the method
                // stops without touching the builder.
                if (!ready) {
                    observableEmitter.onNext(10);
                    return;
                }
                TTFullScreenVideoAd videoAd = adBuilder.ad;
                // This is subscribed before showFullScreenVideoAd is called, so whatever the
                // wrapper sets up is in place when showing starts. The SwitchConsumer receives
                // errors.
                Observable.create(new FullScreenAdSubscriber(videoAd, activity, 0)).subscribe(new ResultForwarder(observableEmitter, 11), new SwitchConsumer(6));
                adBuilder.ad.setDownloadListener(new CoreDownloadListener());
                adBuilder.ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, "full_video");
                // Cleared after showing, so a second subscribe emits 10 until a new ad is loaded.
                adBuilder.loaded = false;
                adBuilder.ad = null;
                return;
        }
    }
}
