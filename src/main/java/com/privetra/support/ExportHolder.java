package com.privetra.support;

import com.privetra.colors.more.rec.RecImageActivity;

/**
 * Tracks what the recommended-image preview dialog was used for, under the screen's own event
 * ids: 2 save (620), 3 set as wallpaper (630), 4 the blur seek bar (640), 5 the texture (645).
 * Other results track nothing.
 */
public final class ExportHolder implements IntCallback {
    public final RecImageActivity activity;

    public ExportHolder(RecImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        int event;
        switch (result) {
            case 2:
                event = 620;
                break;
            case 3:
                event = 630;
                break;
            case 4:
                event = 640;
                break;
            case 5:
                event = 645;
                break;
            default:
                return;
        }
        activity.adapter.trackEvent(event);
    }
}
