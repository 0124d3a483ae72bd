/*
 * RxJava Consumer whose mode picks the reaction: mode 0 casts the value to a Pair and records
 * event 310 on the activity. Any other mode casts it to a Throwable, shows the camera-permission
 * toast and finishes the activity.
 */
package com.privetra.support;

import android.util.Pair;

import com.privetra.colors.camera.CameraPaletteActivity;

import io.reactivex.functions.Consumer;

public final class CameraPaletteConsumer implements Consumer {
    public final int mode;
    public final CameraPaletteActivity activity;

    public CameraPaletteConsumer(CameraPaletteActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object throwable) {
        switch (mode) {
            case 0:
                Pair rgb = (Pair) throwable;
                activity.trackEvent(310);
                break;
            default:
                Throwable e = (Throwable) throwable;
                activity.getClass();
                Toaster.showShortToastRes(R.string.perm_camera);
                activity.finish();
                break;
        }

    }
}
