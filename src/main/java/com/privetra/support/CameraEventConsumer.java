package com.privetra.support;

import com.privetra.colors.camera.CameraPaletteActivity;

import io.reactivex.functions.Consumer;

/**
 * Kind 0 takes a tap on the camera preview and adds the colour under the pick mark, like the pick
 * button. Any other kind takes a camera failure: it is shown and the screen closes.
 */
public final class CameraEventConsumer implements Consumer {
    public final CameraPaletteActivity activity;
    public final int kind;

    public CameraEventConsumer(CameraPaletteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        CameraPaletteActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.onPick(activity.pickButton);
                return;
            default:
                Throwable error = (Throwable) obj;
                Toaster.showShortToast(String.valueOf(error.getMessage()));
                activity.finish();
        }
    }
}
