/*
 * Adapts an animation listener so that only the end event matters: when the animation ends, the
 * Runnable given at construction runs.
 */
package com.privetra.support;

import android.view.animation.Animation;

import com.privetra.colorpicker.flag.AnimationAdapter;

public final class AnimationEndRunner extends AnimationAdapter {
    public final int kind;
    public final Runnable runnable;

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.runnable.run();
    }

    public AnimationEndRunner(Runnable endAction, int i) {
        super(null);
        this.kind = i;
        this.runnable = endAction;
    }
}
