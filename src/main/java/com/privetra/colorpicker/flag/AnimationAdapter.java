/*
 * Lets a listener subclass implement only onAnimationEnd, since the start and repeat callbacks
 * here are final no-ops.
 */
package com.privetra.colorpicker.flag;

import android.view.animation.Animation;

public abstract class AnimationAdapter implements Animation.AnimationListener {
    public AnimationAdapter() {}

    public AnimationAdapter(Object ignored) {}

    @Override public final void onAnimationStart(Animation animation) {}
    @Override public final void onAnimationRepeat(Animation animation) {}
}
