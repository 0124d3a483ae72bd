/*
 * Reports events from several ad SDK callback sets to an Rx emitter as integer codes, and also
 * offers a helper that spots repeated keys. The constructor used fixes kind and what extra and
 * target hold. Kind 0 keeps an activity and an emitter, kind 1 a RewardVideoHolder and an emitter,
 * and kind 2 the MILLISECONDS unit and a SparseArray of timestamps. The emitter callbacks cast
 * target to ObservableEmitter and isQuickRepeat casts it to SparseArray, so each instance works
 * only through the methods matching its constructor.
 */
package com.privetra.support;

import android.app.Activity;
import android.util.SparseArray;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import io.reactivex.ObservableEmitter;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import pro.dxys.ad.listener.OnAdSdkFullScreenListener;

public final class RewardAdListener2 implements OnAdSdkFullScreenListener, RewardVideoADListener {
    /**
     * Set by the constructor to 0, 1 or 2. Only onVideoCached switches on it, and both of its
     * branches emit 31.
     */
    public int kind;
    public final Object extra;
    public final Object target;

    @Override
    public final void onAdClick() {
        ((ObservableEmitter) this.target).onNext(26);
    }

    @Override
    public final void onAdClose() {
        ((ObservableEmitter) this.target).onNext(22);
    }

    @Override
    public final void onAdShow() {
        ((ObservableEmitter) this.target).onNext(21);
    }

    @Override
    public final void onReward(Map map) {
        ((ObservableEmitter) this.target).onNext(23);
    }

    @Override
    public final void onADClick() {
        ((ObservableEmitter) this.target).onNext(26);
    }

    @Override
    public final void onADClose() {
        ((ObservableEmitter) this.target).onNext(22);
    }

    @Override
    public final void onADExpose() {
        ((ObservableEmitter) this.target).onNext(30);
    }

    @Override
    public final void onADShow() {
        ((ObservableEmitter) this.target).onNext(21);
    }

    @Override
    public final void onVideoComplete() {
        ((ObservableEmitter) this.target).onNext(28);
    }

    public RewardAdListener2(RewardVideoHolder rewardVideoHolder, ObservableEmitter observableEmitter, long j) {
        this.kind = 1;
        this.extra = rewardVideoHolder;
        this.target = observableEmitter;
    }

    @Override
    public final void onADLoad() {
        // A load counts only when the holder already has a reward video; then the holder is
        // flagged loaded and 11 is emitted, otherwise nothing is sent.
        if (((RewardVideoHolder) this.extra).rewardVideo != null) {
            ((RewardVideoHolder) this.extra).loaded = true;
            ((RewardVideoHolder) this.extra).rewardVideo.getRewardAdType();
            ((RewardVideoHolder) this.extra).rewardVideo.getExtraInfo();
            ((ObservableEmitter) this.target).onNext(11);
        }
    }

    @Override
    public final void onError(AdError adError) {
        RewardVideoHolder rewardVideoHolder = (RewardVideoHolder) this.extra;
        if (rewardVideoHolder.rewardVideo != null) {
            rewardVideoHolder.rewardVideo.hasShown();
        }
        // The holder is reset even when no video was set, so a later onADLoad emits nothing until
        // a new video is assigned.
        rewardVideoHolder.loaded = false;
        rewardVideoHolder.rewardVideo = null;
        System.currentTimeMillis();
        if (adError != null) {
            adError.getErrorCode();
            adError.getErrorMsg();
        }
        ((ObservableEmitter) this.target).onNext(24);
        // After the generic 24, the SDK's own error code is emitted as a second value, but only
        // for a non-null error.
        if (adError != null) {
            ((ObservableEmitter) this.target).onNext(Integer.valueOf(adError.getErrorCode()));
        }
    }

    // True when the same key was seen again within 2000 units of the given time unit
    public final boolean isQuickRepeat(int i, TimeUnit timeUnit) {
        SparseArray sparseArray = (SparseArray) this.target;
        Long l = (Long) sparseArray.get(i);
        long currentTimeMillis = System.currentTimeMillis();
        // Window in milliseconds is 2000 of the given unit: MILLISECONDS gives 2000 and SECONDS
        // gives 2,000,000.
        long convert = TimeUnit.MILLISECONDS.convert(2000, timeUnit);
        // The first call for key 5 at t=1000 stores 1000 and returns false. A call at t=2500 comes
        // 1500 ms later, so it removes the entry and returns true. The next call then starts over
        // and returns false.
        if (l == null || currentTimeMillis - l.longValue() > convert) {
            sparseArray.put(i, currentTimeMillis);
            return false;
        }
        sparseArray.remove(i);
        return true;
    }

    @Override
    public final void onVideoCached() {
        switch (this.kind) {
            default:
                ((ObservableEmitter) this.target).onNext(31);
                return;
            case 0:
                ((ObservableEmitter) this.target).onNext(31);
                return;
        }
    }

    /**
     * Timestamp-tracking form used by isQuickRepeat; target starts as an empty SparseArray keyed
     * by int.
     */
    public RewardAdListener2() {
        this.kind = 2;
        this.extra = TimeUnit.MILLISECONDS;
        this.target = new SparseArray();
    }

    @Override
    public final void onError(String str) {
        ((ObservableEmitter) this.target).onNext(24);
    }

    @Override
    public final void onLoaded() {
        System.currentTimeMillis();
        ((ObservableEmitter) this.target).onNext(11);
    }

    public RewardAdListener2(long j, Activity activity, ObservableEmitter observableEmitter) {
        this.kind = 0;
        this.extra = activity;
        this.target = observableEmitter;
    }

    /**
     * Delegates to the no-argument constructor, so it builds the same kind-2 timestamp tracker;
     * the int argument is not stored.
     */
    public RewardAdListener2(int i) {
        this();
        this.kind = 2;
    }
}
