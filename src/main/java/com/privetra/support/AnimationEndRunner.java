package com.privetra.support;

import android.view.animation.Animation;

import com.privetra.colorpicker.flag.FlagView;

/**
 * Runs the wrapped action each time an animation it listens to ends.
 */
public final class AnimationEndRunner extends FlagView.SA {
    public final int kind;
    public final Runnable runnable;

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.runnable.run();
    }

    public AnimationEndRunner(EndAction endAction, int i) {
        super(null);
        this.kind = i;
        this.runnable = endAction;
    }
}
