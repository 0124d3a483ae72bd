/*
 * Drives showing a loaded TTRewardVideoAd through Rx emitters. Mode 1, which the two-argument
 * constructor selects, subscribes an inner mode-2 instance that installs an interaction listener,
 * then sets a download listener and shows the ad. Mode 0 installs a different callback directly on
 * the outer emitter.
 */
package com.privetra.support;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.privetra.ad.bytedance.CoreDownloadListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RewardVideoSubscriber4 implements ObservableOnSubscribe {

    public final int mode;

    public final Activity activity;

    public final TTRewardVideoAd rewardAd;

    public RewardVideoSubscriber4(Activity activity, TTRewardVideoAd rewardAd) {
        this.mode = 1;
        this.activity = activity;
        this.rewardAd = rewardAd;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        switch (this.mode) {
            case 0:
                this.rewardAd.setRewardAdInteractionListener(new RewardAdCallback(this.activity, observableEmitter));
                return;
            case 1:
                TTAdNative adNative = BytedanceAdManager.adNative;
                // Observable.create runs the inner subscribe at once on this thread, so the
                // listener is in place before the show call below; inner results reach the outer
                // emitter through ResultForwarder.
                Observable.create(new RewardVideoSubscriber4(this.rewardAd, this.activity, 2)).subscribe(new ResultForwarder(observableEmitter, 17), new SwitchConsumer(8));
                this.rewardAd.setDownloadListener(new CoreDownloadListener());
                this.rewardAd.showRewardVideoAd(this.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "reward_video");
                return;
            default:
                TTAdNative adNative2 = BytedanceAdManager.adNative;
                this.rewardAd.setRewardAdInteractionListener(new RewardAdListener(this.activity, observableEmitter));
                return;
        }
    }

    public RewardVideoSubscriber4(TTRewardVideoAd rewardAd, Activity activity, int mode) {
        this.mode = mode;
        this.rewardAd = rewardAd;
        this.activity = activity;
    }
}
