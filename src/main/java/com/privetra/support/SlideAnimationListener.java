/*
 * Listens to a stack slide animation: on start it turns off scrolling on the parent's stack view,
 * and on end it updates the end holder's cover at the stored position. The listener only delegates
 * to the adapter base class apart from these two steps.
 */
package com.privetra.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SlideAnimationListener extends AnimatorListenerAdapter {
    public final ColorItemViewHolder endAction;
    public final StackAnimatorAdapter parent;
    /**
     * Position passed unchanged to updateCover when the animation ends.
     */
    public final int safePosition;
    public final ColorItemViewHolder startAction;

    public SlideAnimationListener(StackAnimatorAdapter scrollContainer, ColorItemViewHolder colorItemViewHolder, ColorItemViewHolder colorItemViewHolder2, int i) {
        this.parent = scrollContainer;
        this.startAction = colorItemViewHolder;
        this.endAction = colorItemViewHolder2;
        this.safePosition = i;
    }

    public final void onAnimationCancel(Animator animator) {
        // Android's cancel also calls onAnimationEnd afterwards, so the cover update still runs
        // after a cancel.
        super.onAnimationCancel(animator);
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Runs after the superclass call, once per animation end.
        this.endAction.updateCover(this.safePosition, true);
    }

    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Scrolling is turned off before any frame runs, so the user cannot scroll the stack
        // during the slide.
        this.parent.stackView.setScrollEnable(false);
    }
}
