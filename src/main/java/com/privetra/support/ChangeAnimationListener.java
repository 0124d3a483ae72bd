/*
 * Listens to one change animation of a RecyclerView item run by SelectItemAnimator. It reports the
 * old holder's change as starting when the animation begins. At the end it detaches itself, resets
 * alpha to 1 and both scales to targetScale, reports the change finished, and drops the old holder
 * from the animator's pending collection. Finally, if the animator is no longer running, it
 * signals that all animations are done.
 */
package com.privetra.support;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.picker.SelectItemAnimator;

public final class ChangeAnimationListener implements ViewPropertyAnimatorListener {

    public final SelectItemAnimator animator;

    public final ChangeInfo changeInfo;
    public final ViewPropertyAnimatorCompat animation;
    /**
     * Applied to both X and Y at the end, so the view is left at this scale instead of whatever
     * the animation reached.
     */
    public final float targetScale;

    public ChangeAnimationListener(SelectItemAnimator animator, ChangeInfo changeInfo,
                                   ViewPropertyAnimatorCompat animation,
                                   float targetScale) {
        this.animator = animator;
        this.changeInfo = changeInfo;
        this.animation = animation;
        this.targetScale = targetScale;
    }

    @Override
    public final void onAnimationStart(View view) {
        final ChangeInfo changeInfo = this.changeInfo;
        final RecyclerView.ViewHolder viewHolder = changeInfo.oldHolder;
        final SelectItemAnimator animator = this.animator;
        animator.dispatchChangeStarting(viewHolder, true);

    }

    @Override
    public final void onAnimationEnd(View view) {
        // The listener is cleared first so a later animation on the same view does not call back
        // into this finished change.
        animation.setListener(null);
        ViewCompat.setAlpha(view, 1.0f);
        final float targetScale = this.targetScale;
        ViewCompat.setScaleX(view, targetScale);
        ViewCompat.setScaleY(view, targetScale);

        final ChangeInfo changeInfo = this.changeInfo;
        final RecyclerView.ViewHolder viewHolder = changeInfo.oldHolder;
        final SelectItemAnimator animator = this.animator;
        animator.dispatchChangeFinished(viewHolder, true);
        animator.pendingViewHolders.remove(changeInfo.oldHolder);
        // Only when the animator reports it is idle is the overall finished callback sent. While
        // other animations run, the finishing is left to them.
        if (!animator.isRunning()) {
            animator.dispatchAnimationsFinished();
        }
    }

    /**
     * Nothing resets the view on cancel; the view's alpha and scale are restored only in
     * onAnimationEnd.
     */
    @Override
    public final void onAnimationCancel(View view) {

    }

}
