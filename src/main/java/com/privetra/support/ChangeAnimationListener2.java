/*
 * Ends a RecyclerView change animation for the new holder held in a ChangeInfo, reporting back to
 * SelectItemAnimator. Its start callback reports that the change is starting. Its end callback
 * detaches itself and resets the view's alpha and scale. It then reports the change finished,
 * drops the holder from the animator's pending list, and signals that all animations are done once
 * the animator is idle.
 */
package com.privetra.support;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import com.privetra.picker.SelectItemAnimator;

public final class ChangeAnimationListener2 implements ViewPropertyAnimatorListener {
    public final SelectItemAnimator animator;
    public final ChangeInfo holder;
    public final ViewPropertyAnimatorCompat viewPropertyAnimator;
    public final View itemView;
    /**
     * Scale the view is left at on both axes when the animation ends; alpha is always reset to
     * fully opaque.
     */
    public final float scale;

    public ChangeAnimationListener2(SelectItemAnimator animator, ChangeInfo holder, ViewPropertyAnimatorCompat viewPropertyAnimatorCompat, View view, float scale) {
        this.animator = animator;
        this.holder = holder;
        this.viewPropertyAnimator = viewPropertyAnimatorCompat;
        this.itemView = view;
        this.scale = scale;
    }

    @Override
    public final void onAnimationCancel(View view) {}

    @Override
    public final void onAnimationStart(View view) {
        SelectItemAnimator selectItemAnimator = this.animator;
        RecyclerView.ViewHolder item = this.holder.newHolder;
        // False marks this as the new holder of the change rather than the old one, matching
        // RecyclerView's item animator dispatch calls.
        selectItemAnimator.dispatchChangeStarting(item, false);
    }

    @Override
    public final void onAnimationEnd(View view) {
        // Clearing the listener stops this object from receiving callbacks from a later animation
        // on the same view animator.
        this.viewPropertyAnimator.setListener(null);
        ViewCompat.setAlpha(this.itemView, 1.0f);
        ViewCompat.setScaleX(this.itemView, this.scale);
        ViewCompat.setScaleY(this.itemView, this.scale);
        ChangeInfo changeInfo = this.holder;
        SelectItemAnimator selectItemAnimator = this.animator;
        RecyclerView.ViewHolder item = changeInfo.newHolder;
        selectItemAnimator.dispatchChangeFinished(item, false);
        // The holder leaves the pending list before the isRunning check, so that check sees the
        // state without this finished change.
        selectItemAnimator.pendingViewHolders.remove(changeInfo.newHolder);
        if (!selectItemAnimator.isRunning()) {
            selectItemAnimator.dispatchAnimationsFinished();
        }
    }
}
