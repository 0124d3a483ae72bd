package com.privetra.support;

import android.animation.ValueAnimator;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressView view;
    public final float threshold;

    public ScaleAnimatorListener(ProgressView view, float threshold) {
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
