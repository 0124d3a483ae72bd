package com.privetra.support;

import android.animation.Animator;

/**
 * Animator listener whose end is reported through onAnimationFinished; the other callbacks do
 * nothing unless overridden.
 */
public abstract class AnimatorAdapter implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationFinished(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationFinished(Animator animation) {
    }
}
