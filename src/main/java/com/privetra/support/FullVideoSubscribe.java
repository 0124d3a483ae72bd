/*
 * Observable source for a full-screen video ad. Kind 0 shows an ad dialog that is already loaded,
 * and any other kind loads a fresh one. When a step cannot go ahead, a status code is emitted as a
 * plain int.
 */
package com.privetra.support;

import android.app.Activity;

import com.privetra.ad.fm.FMFullVideo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import pro.dxys.ad.AdSdkDialog;

public final class FullVideoSubscribe implements ObservableOnSubscribe {
    public final int kind;
    public final FMFullVideo video;
    public final Activity activity;

    public FullVideoSubscribe(FMFullVideo video, Activity activity, int kind) {
        this.kind = kind;
        this.video = video;
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        final int kind = this.kind;
        final FMFullVideo video = this.video;
        switch (kind) {
            case 0:
                // When the ad is not ready, 10 is emitted instead of showing it.
                if (!video.isReady(activity)) {
                    emitter.onNext(10);
                    return;
                }
                final AdSdkDialog videoDialog = video.adDialog;
                videoDialog.show();
                return;
            default:
                final Activity activity = this.activity;
                // Loading stops early with -2 when offline and with -12 when the fetch limit for
                // 22 is hit; prepareAd runs before the limit check.
                if (!AdUtils.isNetworkConnected(SystemProps.getContext())) {
                    emitter.onNext(-2);
                    return;
                }
                AdUtils.prepareAd(22);
                if (AdUtils.checkFetchLimit(22)) {
                    emitter.onNext(-12);
                    return;
                }
                // The previous ad is released before the new dialog replaces it in video.adDialog.
                // The AdCallbackEmitter gets the emitter and the load start time.
                video.release();
                AdSdkDialog dialog = new AdSdkDialog(activity,
                        new AdCallbackEmitter(video, emitter, System.currentTimeMillis(), activity));
                video.adDialog = dialog;
                dialog.setHasVoice(false);
                video.adDialog.load();
                return;
        }
    }
}
