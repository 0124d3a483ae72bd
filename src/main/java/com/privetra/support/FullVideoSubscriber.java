/*
 * Emits results for a full-screen reward video on an Rx subscription. Mode 0 shows the already
 * loaded ad, or emits 10 when it cannot show. Any other mode loads one for slot 12, emitting -2
 * when offline and -12 when the daily fetch limit is exceeded. The load path stores the new
 * AdSdkReward in the video's reward field, which the show path later uses.
 */
package com.privetra.support;

import android.app.Activity;

import com.privetra.ad.fm.FMFullVideo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import pro.dxys.ad.AdSdkReward;

public final class FullVideoSubscriber implements ObservableOnSubscribe {

    public final int mode;

    public final FMFullVideo video;

    public final Activity activity;

    public FullVideoSubscriber(FMFullVideo fullVideo, Activity activity, int mode) {
        this.mode = mode;
        this.video = fullVideo;
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        switch (this.mode) {
            case 0:
                if (!this.video.canShow(this.activity)) {
                    observableEmitter.onNext(10);
                    return;
                }
                this.video.reward.show();
                return;
            default:
                FMFullVideo fullVideo = this.video;
                Activity host = this.activity;
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    observableEmitter.onNext(-2);
                    return;
                }
                AdUtils.prepareAd(12);
                // This call also counts the attempt, so each load request uses up one of the day's
                // fetches.
                if (AdUtils.checkFetchLimit(12)) {
                    observableEmitter.onNext(-12);
                    return;
                } else {
                    fullVideo.onStartLoad();
                    long currentTimeMillis = System.currentTimeMillis();
                    // The start time travels with the emitter into the callback object.
                    AdSdkReward rewardVideoAds = new AdSdkReward(host, new AdCallbackEmitter(fullVideo, host, currentTimeMillis, observableEmitter));
                    fullVideo.reward = rewardVideoAds;
                    rewardVideoAds.load();
                    return;
                }
        }
    }
}
