/*
 * Click handler that toggles a PsdLoadingView. If the view's model is running, the click clears
 * that flag; otherwise it calls startLoading. The two mode branches run identical code, so mode
 * does not change behavior.
 */
package com.privetra.support;

import android.view.View;

import com.privetra.w.eatanimate.PsdLoadingView;

public final class PsdLoadingClickListener implements View.OnClickListener {
    public final int mode;
    public final PsdLoadingView loadingView;

    public PsdLoadingClickListener(PsdLoadingView psdLoadingView, int i) {
        this.mode = i;
        this.loadingView = psdLoadingView;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        PsdLoadingView psdLoadingView = this.loadingView;
        switch (mode) {
            case 0:
                if (psdLoadingView.model.running) {
                    // Stopping requires the model to be a ColorWheelState, or this cast throws;
                    // the view itself is not told to stop here.
                    ColorWheelState colorWheelState = (ColorWheelState) psdLoadingView.model;
                    colorWheelState.running = false;
                } else {
                    psdLoadingView.startLoading();
                }
                break;
            default:
                if (psdLoadingView.model.running) {
                    ColorWheelState colorWheelState = (ColorWheelState) psdLoadingView.model;
                    colorWheelState.running = false;
                } else {
                    psdLoadingView.startLoading();
                }
                break;
        }
    }
}
