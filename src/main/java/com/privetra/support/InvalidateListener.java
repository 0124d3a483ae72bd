/*
 * Redraws a ShimmerDrawable on every frame of a ValueAnimator by invalidating it in each update
 * callback, so the drawable repaints as the animated value changes.
 */
package com.privetra.support;

import android.animation.ValueAnimator;

public final class InvalidateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShimmerDrawable drawable;

    public InvalidateListener(ShimmerDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public	void onAnimationUpdate(ValueAnimator animator) {
        drawable.invalidateSelf();
    }
}
