/*
 * Receives the GDTAdSdk start outcome. Success only reads the clock, failure does nothing, and the
 * constructor keeps no state.
 */
package com.privetra.support;

import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtStartListener implements GDTAdSdk.OnStartListener {

    public GdtStartListener(long j) {
    }

    @Override
    public final void onStartSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
    }

    @Override
    public final void onStartFailed(Exception exc) {
    }
}
