package com.privetra.support;

import com.privetra.colors.more.rec.RecImageActivity;

/**
 * Maps menu choices 1 to 4 to an event the adapter logs; any other result logs nothing.
 */
public final class QualityMenuListener implements IntCallback {
    public final RecImageActivity activity;

    @Override
    public final void onResult(int result) {
        int i;
        int num = -1;
        RecImageActivity activity = this.activity;
        activity.getClass();
        switch (result) {
            case 1:
                i = 645;
                break;
            case 2:
                i = 620;
                break;
            case 3:
                i = 630;
                break;
            case 4:
                i = 640;
                break;
            default:
                i = -1;
                break;
        }
        // i is -1 only for unknown choices, so trackEvent() is never called with a negative value.
        if (i >= 0) {
            num = i;
        }
        if (num >= 0) {
            activity.adapter.trackEvent(num);
        }
    }

    public QualityMenuListener(RecImageActivity activity) {
        this.activity = activity;
    }
}
