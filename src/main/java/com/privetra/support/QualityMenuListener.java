package com.privetra.support;

import com.privetra.colors.more.rec.RecImageActivity;

/**
 * Maps menu choices 1 to 4 to an adapter selection value; any other result selects nothing.
 */
public final class QualityMenuListener implements IntCallback {
    public final RecImageActivity activity;

    @Override
    public final void onResult(int result) {
        int counter = RecImageActivity.defaultFlag;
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
        // i is -1 only for unknown choices, so select() is never called with a negative value.
        if (i >= 0) {
            num = i;
        }
        if (num >= 0) {
            activity.adapter.select(num);
        }
    }

    public QualityMenuListener(RecImageActivity activity) {
        this.activity = activity;
    }
}
