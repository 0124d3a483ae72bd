/*
 * Observable source that shows a full-screen video ad. Mode 0 wraps a mode-1 instance in a new
 * Observable and forwards its results to the outer emitter through ResultForwarder. Mode 1 emits
 * 10 if the owner has no loaded ad. Otherwise it subscribes an AdResultObserver, given the owner,
 * emitter and a start time, to the ad's event source, then shows the ad on the stored activity.
 */
package com.privetra.support;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.privetra.ad.bytedance.CoreDownloadListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class FullScreenVideoSubscriber implements ObservableOnSubscribe {

    public final Activity activity;
    public final int mode;
    public final ShimmerAdBuilder owner;

    public FullScreenVideoSubscriber(ShimmerAdBuilder shimmerAdBuilder, Activity activity, int mode) {
        this.mode = mode;
        this.owner = shimmerAdBuilder;
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        switch (mode) {
            case 0: {
                ShimmerAdBuilder shimmerAdBuilder = owner;
                Activity activity = this.activity;
                // Outer subscription: the inner mode-1 source does the work, and ResultForwarder
                // passes its values to this emitter.
                Observable.create(new FullScreenVideoSubscriber(shimmerAdBuilder, activity, 1)).subscribe(new ResultForwarder(observableEmitter, 12));
                return;
            }
            default:
                // With no ad loaded, 10 is emitted as an ordinary value and the emitter is not
                // completed here.
                if (owner.fullScreenVideoAd == null) {
                    observableEmitter.onNext(Integer.valueOf(10));
                    return;
                }
                // Only ads of interaction type 4 get a CoreDownloadListener, and it is attached
                // before showing.
                if (owner.fullScreenVideoAd.getInteractionType() == 4) {
                    owner.fullScreenVideoAd.setDownloadListener(new CoreDownloadListener());
                }
                // The start time is taken before the show call and handed to AdResultObserver.
                long currentTimeMillis = System.currentTimeMillis();
                TTFullScreenVideoAd tTFullScreenVideoAd = owner.fullScreenVideoAd;
                // Subscribing before showFullScreenVideoAd attaches the observer before the ad
                // starts running.
                Observable.create(new FullScreenAdEventSource(tTFullScreenVideoAd, 0)).subscribe(new AdResultObserver(owner, observableEmitter, currentTimeMillis, 1));
                owner.fullScreenVideoAd.showFullScreenVideoAd(activity);
                return;
        }
    }
}
