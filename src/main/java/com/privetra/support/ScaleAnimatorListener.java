/*
 * Feeds each animation frame's float value into a CircleProgress as its progress and wraps it to 0
 * once it reaches threshold (threshold 1.0 with value 1.0 gives 0); postInvalidate lets the redraw
 * request come from any thread.
 */
package com.privetra.support;

import android.animation.ValueAnimator;

import com.privetra.colors.widget.progress.CircleProgress;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleProgress view;
    public final float threshold;

    public ScaleAnimatorListener(CircleProgress view, float threshold) {
        this.view = view;
        this.threshold = threshold;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = ((Float) animation.getAnimatedValue()).floatValue();
        if (value >= threshold) {
            value = 0.0f;
        }

        this.view.progress = value;
        this.view.postInvalidate();
    }
}
