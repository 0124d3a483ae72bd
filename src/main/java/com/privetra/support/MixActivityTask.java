package com.privetra.support;

import com.privetra.colors.mix.MixActivity;

public final class MixActivityTask implements Runnable {
    public final int mode;
    public final MixActivity activity;

    public MixActivityTask(MixActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Every mode calls refresh, so `mode` does not change the behaviour.
        switch (this.mode) {
            case 0:
                this.activity.refresh();
                return;
            default:
                this.activity.refresh();
                return;
        }
    }
}
