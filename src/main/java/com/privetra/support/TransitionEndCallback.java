package com.privetra.support;

import android.view.View;

/**
 * Called when the overlay's entry transition ends: the overlay becomes visible.
 */
public final class TransitionEndCallback implements Runnable {
    public final TargetAnimator owner;

    public TransitionEndCallback(TargetAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.setVisibility(View.VISIBLE);
    }
}
