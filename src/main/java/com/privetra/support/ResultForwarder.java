/*
 * RxJava Consumer that relays Integer results from one Observable into another emitter, with
 * caseId choosing the variant. Most cases only forward the value. Cases 9, 14, 19, 20, 22 and 23
 * first pass it to AdUtils.openResult. Cases 9, 12, 13, 14, 16, 19, 20, 22 and 23 also report it
 * to an AppUtils tracking call after emitting. Case 25, and any id outside 0 to 24, treats the
 * value as a Throwable and ends the downstream with onError, so such an instance must receive
 * Throwables.
 */
package com.privetra.support;

import com.bytedance.sdk.openadsdk.TTAdNative;

import io.reactivex.Emitter;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

public final class ResultForwarder implements Consumer {
    public final int caseId;
    public final ObservableEmitter emitter;

    @Override
    public final void accept(Object p1) {
        Emitter emitter;
        switch (this.caseId) {
            case 0:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 1:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 2:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 3:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 4:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 5:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 6:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 7:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 8:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 9:
                Integer ad = (Integer) p1;
                AdUtils.openResult(ad);
                this.emitter.onNext(ad);
                // A result of 11 is still opened and forwarded but skips full-video tracking; any
                // other value, e.g. 24, is also tracked.
                if (ad.intValue() != 11) {
                    AppUtils.trackFullVideo(ad);
                    break;
                }
                break;
            case 10:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 11:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 12:
                Integer openAd = (Integer) p1;
                this.emitter.onNext(openAd);
                AppUtils.trackInteraction(openAd);
                break;
            case 13:
                Integer chaAd = (Integer) p1;
                this.emitter.onNext(chaAd);
                AppUtils.trackInteraction(chaAd);
                break;
            case 14:
                Integer reAd = (Integer) p1;
                AdUtils.openResult(reAd);
                this.emitter.onNext(reAd);
                // Same rule as case 9: 11 is forwarded without reward tracking.
                if (reAd.intValue() != 11) {
                    AppUtils.trackReward(reAd);
                    break;
                }
                break;
            case 15:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 16:
                Integer rewadAd = (Integer) p1;
                this.emitter.onNext(rewadAd);
                AppUtils.trackReward(rewadAd);
                break;
            case 17:
                Integer feedAd = (Integer) p1;
                TTAdNative manager2 = BytedanceAdManager.adNative;
                this.emitter.onNext(feedAd);
                break;
            case 18:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            case 19:
                Integer intAd = (Integer) p1;
                AdUtils.openResult(intAd);
                this.emitter.onNext(intAd);
                AppUtils.trackFullVideo(intAd);
                break;
            case 20:
                Integer video = (Integer) p1;
                AdUtils.openResult(video);
                this.emitter.onNext(video);
                AppUtils.trackReward(video);
                break;
            case 21:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            // RewardVideoSubscriber mode 1 uses this case to relay the show step, so each show
            // code (10, 33 or 21) goes through openResult, the emitter and trackReward.
            case 22:
                Integer ad2 = (Integer) p1;
                AdUtils.openResult(ad2);
                this.emitter.onNext(ad2);
                AppUtils.trackReward(ad2);
                break;
            // RewardVideoSubscriber's default mode uses this case around a load, so the -2 and -12
            // codes from the load checks pass through here too.
            case 23:
                Integer ad3 = (Integer) p1;
                AdUtils.openResult(ad3);
                this.emitter.onNext(ad3);
                AppUtils.trackReward(ad3);
                break;
            case 24:
                emitter = this.emitter;
                emitter.onNext((Integer) p1);
                break;
            // p1 must be a Throwable; onError terminates the emitter, so RxJava drops any later
            // onNext.
            case 25:
                emitter = this.emitter;
                emitter.onError((Throwable) p1);
                break;
            default:
                emitter = this.emitter;
                emitter.onError((Throwable) p1);
                break;
        }
    }

    public ResultForwarder(ObservableEmitter emitter, int i) {
        this.caseId = i;
        this.emitter = emitter;
    }
}
