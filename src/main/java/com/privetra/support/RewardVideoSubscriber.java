/*
 * ObservableOnSubscribe that drives a reward video held in a RewardVideoHolder, with mode choosing
 * the step. Mode 0 loads a new ad and mode 2 shows the loaded one. Mode 1 runs mode 2, and any
 * other mode runs mode 0, as a nested Observable relayed through ResultForwarder case 22 or 23.
 * The holder's rewardVideo and loaded fields are the state shared between loading and showing.
 */
package com.privetra.support;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RewardVideoSubscriber implements ObservableOnSubscribe {
    public final int mode;
    public final RewardVideoHolder manager;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        int mode = this.mode;
        RewardVideoHolder manager = this.manager;
        switch (mode) {
            case 0:
                manager.getClass();
                // Emits -2 without a network, and -12 when checkFetchLimit(12) returns true, in
                // both cases leaving the held ad untouched.
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    emitter.onNext(-2);
                    return;
                } else {
                    AdUtils.prepareAd(12);
                    if (AdUtils.checkFetchLimit(12)) {
                        emitter.onNext(-12);
                        return;
                    } else {
                        RewardVideoAD previous = manager.rewardVideo;
                        if (previous != null) {
                            previous.hasShown();
                        }
                        // Clearing loaded first means a show request arriving before a new load
                        // completes sees no valid ad and emits 10.
                        manager.loaded = false;
                        manager.rewardVideo = null;
                        String pid = SystemProps.getStringRes(13);
                        long startTime = System.currentTimeMillis();
                        manager.rewardVideo = new RewardVideoAD(SystemProps.getContext(), pid, new RewardAdListener2(manager, emitter, startTime), false);
                        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setCustomData("Fui app").setUserId(SystemProps.getChannelId()).build();
                        manager.rewardVideo.setServerSideVerificationOptions(options);
                        // After loadAD this path emits nothing itself; the emitter and start time
                        // were handed to RewardAdListener2.
                        manager.rewardVideo.loadAD();
                        return;
                    }
                }
            case 1:
                manager.getClass();
                Observable.create(new RewardVideoSubscriber(manager, 2)).subscribe(new ResultForwarder(emitter, 22));
                return;
            case 2:
                int i;
                // Shows only when the ad is loaded, present and valid. It emits 10 otherwise, 33
                // if the ad was already shown, and 21 right after showAD.
                if (manager.loaded && manager.rewardVideo != null && manager.rewardVideo.isValid()) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i == 0) {
                    emitter.onNext(10);
                    return;
                } else if (manager.rewardVideo.hasShown()) {
                    emitter.onNext(33);
                    return;
                } else {
                    manager.rewardVideo.showAD();
                    emitter.onNext(21);
                    return;
                }
            default:
                manager.getClass();
                Observable.create(new RewardVideoSubscriber(manager, 0)).subscribe(new ResultForwarder(emitter, 23));
                return;
        }
    }

    public RewardVideoSubscriber(RewardVideoHolder manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }
}
