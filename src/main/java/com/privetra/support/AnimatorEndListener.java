/*
 * Finishes a ColorSwatchView check-mark animation: mode 0 leaves the mark at full scale, and any
 * other mode hides the mark and resets its scale to zero.
 */
package com.privetra.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ColorSwatchView owner;

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                ColorSwatchView.setCheckMarkScale(this.owner, 1.0F);
                break;
            case 1:
            default:
                ColorSwatchView owner = this.owner;
                View checkMark = owner.checkMark;
                // Visibility 4 is View.INVISIBLE, so the hidden mark still takes up its layout
                // space.
                checkMark.setVisibility(4);
                ColorSwatchView.setCheckMarkScale(this.owner, 0.0F);
        }
    }

    public AnimatorEndListener(ColorSwatchView owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
