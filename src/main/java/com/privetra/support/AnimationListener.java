/*
 * Animator listener that ties one stack-card animation to its view holder and to the owning
 * StackAnimatorAdapter's stack view.
 */
package com.privetra.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Updates a StackAnimatorAdapter and a ColorItemViewHolder around one animation.
 */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final ColorItemViewHolder helper;
    public final int position;
    public final StackAnimatorAdapter owner;

    /**
     * position is the card index that is passed to updateCover when the animation starts.
     */
    public AnimationListener(StackAnimatorAdapter scrollContainer, ColorItemViewHolder colorItemViewHolder,
                             int i) {
        super();
        this.owner = scrollContainer;
        this.helper = colorItemViewHolder;
        this.position = i;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        this.helper.getClass();
    }

    /**
     * On end the stack's selection is cleared by setting it to -1. Cancel changes nothing in the
     * stack view.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        StackAnimatorAdapter scrollContainer = this.owner;
        scrollContainer.stackView.setSelectPosition(-1);
        this.helper.getClass();
    }

    /**
     * On start the cover for position is updated with false, and stack scrolling is turned on.
     */
    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        int position = this.position;
        ColorItemViewHolder colorItemViewHolder = this.helper;
        colorItemViewHolder.updateCover(position, false);
        StackAnimatorAdapter scrollContainer = this.owner;
        scrollContainer.stackView.setScrollEnable(true);
        colorItemViewHolder.getClass();
    }
}
