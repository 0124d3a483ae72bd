/*
 * Runnable that refreshes a MixActivity's mixed color by calling updateMixedColor when run.
 */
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
        // Every mode calls updateMixedColor, so `mode` does not change the behaviour.
        switch (this.mode) {
            case 0:
                this.activity.updateMixedColor();
                return;
            default:
                this.activity.updateMixedColor();
                return;
        }
    }
}
