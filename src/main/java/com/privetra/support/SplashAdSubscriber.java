package com.privetra.support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SplashAdSubscriber implements ObservableOnSubscribe {
    public final RewardAdProvider helper;
    public final TextView textView;
    public final Activity activity;
    public final ViewGroup container;
    public final int mode;

    public SplashAdSubscriber(
        Activity activity,
        TextView textView,
        ViewGroup viewGroup) {
            mode = 0;
            // Mode 0 takes the shared loader from SplashLoaderHolder instead of an argument.
            helper = RewardAdProviderHolder.INSTANCE;
            this.textView = textView;
            this.activity = activity;
            container = viewGroup;
    }

    public SplashAdSubscriber(RewardAdProvider loader, TextView textView, Activity activity, ViewGroup viewGroup) {
        mode = 1;
        helper = loader;
        this.textView = textView;
        this.activity = activity;
        container = viewGroup;
    }

    // Mode 0 checks whether a splash ad may be requested, mode 1 loads and shows it.
    @Override
    public final void subscribe(final ObservableEmitter observableEmitter) {
        switch (mode) {
            case 0:
                if (!AdUtils.isNetworkConnected(activity)) {
                    // -2 means no network, and -12 means slot 19 is
                    // blocked. Both end mode 0 without loading.
                    observableEmitter.onNext(-2);
                } else {
                    SystemProps.serviceBridge.refresh();
                    // prepareAd(19) runs even when the check below then blocks.
                    AdUtils.prepareAd(19);
                    if (AdUtils.checkFetchLimit(19)) {
                        observableEmitter.onNext(-12);
                    } else {
                        // A mode 1 subscriber with the same loader and views does the load. Its
                        // results are passed to ResultForwarder along with this emitter.
                        Observable.create(new SplashAdSubscriber(helper, textView, activity, container))
                            .subscribe(new ResultForwarder(observableEmitter, 24));
                    }
                }
                break;
            default:
                helper.getClass();
                // The text view is shown before the fetch starts.
                textView.setVisibility(View.VISIBLE);
                // Ad events go to SplashAdHandler with the same emitter, and the ad is shown
                // inside container.
                final SplashAD splashAD = new SplashAD(activity, SystemProps.getStringRes(11),
                    new SplashAdHandler(helper, observableEmitter), 4000);
                splashAD.setDownloadConfirmListener(new ProbeTask(19));
                splashAD.fetchAndShowIn(container);
                break;
        }
    }
}
