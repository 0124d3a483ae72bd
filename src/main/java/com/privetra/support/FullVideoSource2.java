package com.privetra.support;

import android.app.Activity;

import com.privetra.ad.fm.FMFullVideo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import pro.dxys.ad.AdSdkFullScreen;

/**
 * Mode 0 shows the full-screen video the slot holds. Any other mode loads a new one, whose results
 * go through AdCallbackEmitter.
 */
public final class FullVideoSource2 implements ObservableOnSubscribe {
    public final int mode;
    public final FMFullVideo video;
    public final Activity activity;

    public FullVideoSource2(FMFullVideo video, Activity activity, int mode) {
        this.mode = mode;
        this.video = video;
        this.activity = activity;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        FMFullVideo video = this.video;
        Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Emits 10 when no ad is there for this activity, instead of showing it.
                if (!video.isAvailable(activity)) {
                    emitter.onNext(10);
                    return;
                }
                video.fullScreen.show();
                return;
            default:
                // -2 means no network and -12 that today's limit for slot 18 is reached.
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    emitter.onNext(-2);
                    return;
                }
                AdUtils.prepareAd(18);
                if (AdUtils.checkFetchLimit(18)) {
                    emitter.onNext(-12);
                    return;
                }
                video.release();
                AdSdkFullScreen fullScreen = new AdSdkFullScreen(activity,
                        new AdCallbackEmitter(video, System.currentTimeMillis(), activity, emitter));
                // Stored before the load, so a later mode 0 can show it.
                video.fullScreen = fullScreen;
                fullScreen.load();
                return;
        }
    }
}
