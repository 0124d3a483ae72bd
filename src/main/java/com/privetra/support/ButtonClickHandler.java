package com.privetra.support;

import android.view.View;

import com.privetra.colors.SplashActivity;

/**
 * Retry button of the splash screen's no-network dialog: the route is tried again, which shows
 * the dialog anew while there is still no network.
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final int kind;
    public final SplashActivity activity;

    public ButtonClickHandler(int kind, SplashActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.routeNextScreen();
    }
}
