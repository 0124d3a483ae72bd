/*
 * Receives splash ad load results and reports each outcome as an integer code on the Rx emitter.
 * Codes are 24 for an error, 10 for a null ad, 30 when shown, 25 when it cannot be shown, and 29
 * for a timeout. A shown ad replaces the container's children and switches off the SDK countdown.
 * In its place a five-second timer updates the skip view every second and is kept in countdown.
 */
package com.privetra.support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.privetra.ad.bytedance.CoreDownloadListener;
import com.privetra.colors.R;

import io.reactivex.ObservableEmitter;

public final class SplashAdListener3 implements TTAdNative.SplashAdListener {
    public TextCountDownTimer countdown;
    public final ObservableEmitter emitter;
    public final ViewGroup container;
    public final Activity activity;
    public final TextView skipView;

    public SplashAdListener3(Activity activity, ViewGroup container, TextView skipView, ObservableEmitter emitter) {
        this.emitter = emitter;
        this.container = container;
        this.activity = activity;
        this.skipView = skipView;
    }

    @Override
    public final void onError(int i, String str) {
        Integer value = 24;
        emitter.onNext(value);
    }

    @Override
    public final void onSplashAdLoad(TTSplashAd tTSplashAd) {
        ObservableEmitter observableEmitter = this.emitter;
        if (tTSplashAd == null) {
            observableEmitter.onNext(10);
            return;
        }

        View splashView = tTSplashAd.getSplashView();
        ViewGroup viewGroup;
        // Showing needs a splash view, a container and a live activity; failing any of these emits
        // 25 instead.
        if (splashView != null && (viewGroup = this.container) != null && ActivityUtil.isAlive(this.activity)) {
            viewGroup.removeAllViews();
            viewGroup.addView(splashView);
            // The SDK's own countdown is disabled because the skip view below runs its own timer.
            tTSplashAd.setNotAllowSdkCountdown();
            TextView view = this.skipView;
            long duration5s = 5000;
            TextCountDownTimer textCountDownTimer = new TextCountDownTimer(duration5s, 1000, view);
            view.setVisibility(View.VISIBLE);
            // The skip text is set before the timer starts, so the first second shows the full
            // five seconds instead of an empty view.
            AdUtils.setCountdownText(view, duration5s);
            view.setBackgroundResource(R.drawable.tt_shape_splash_skip_bg);
            textCountDownTimer.start();
            this.countdown = textCountDownTimer;
            observableEmitter.onNext(30);
        } else {
            observableEmitter.onNext(25);
        }

        // The interaction listener is attached whether or not the ad was shown; a download
        // listener is added only when the interaction type is 4.
        tTSplashAd.setSplashInteractionListener(new SplashAdListener2(this));
        if (tTSplashAd.getInteractionType() != 4) return;
        tTSplashAd.setDownloadListener(new CoreDownloadListener());
    }

    @Override
    public final void onTimeout() {
        Integer value = 29;
        emitter.onNext(value);
    }
}
