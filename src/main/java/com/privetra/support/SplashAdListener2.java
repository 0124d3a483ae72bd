/*
 * Passes splash ad events from the ByteDance SDK to the owning SplashAdListener3's emitter as
 * numeric codes: 21 on show, 26 on click, 29 on skip and 28 when time runs out. Click, skip and
 * time-over first cancel the owner's countdown timer, if one exists, so it cannot fire after these
 * events. Showing the ad leaves the timer running.
 */
package com.privetra.support;

import android.os.CountDownTimer;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public final class SplashAdListener2 implements TTSplashAd.AdInteractionListener {

    public final SplashAdListener3 owner;

    public SplashAdListener2(SplashAdListener3 splashAdListener3) {
        this.owner = splashAdListener3;
    }

    @Override
    public final void onAdClicked(View view, int b) {
        final SplashAdListener3 splashAdListener3 = owner;
        final CountDownTimer countDownTimer = splashAdListener3.countdown;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        splashAdListener3.emitter.onNext(26);
    }

    @Override
    public final void onAdShow(View view, int b) {
        owner.emitter.onNext(21);
    }

    @Override
    public final void onAdSkip() {
        final SplashAdListener3 splashAdListener3 = owner;
        final CountDownTimer countDownTimer = splashAdListener3.countdown;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        splashAdListener3.emitter.onNext(29);
    }

    @Override
    public final void onAdTimeOver() {
        final SplashAdListener3 splashAdListener3 = owner;
        final CountDownTimer countDownTimer = splashAdListener3.countdown;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        splashAdListener3.emitter.onNext(28);
    }

}
