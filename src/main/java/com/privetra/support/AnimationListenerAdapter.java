/*
 * Animation listener whose mode picks both the type of the target and the event it reacts to. Mode
 * 0 treats the target as a ViewAnimationState and acts when the animation ends. Any other mode
 * treats it as a CatLoadingDialog and acts on each repeat. The start event is ignored in every
 * mode.
 */
package com.privetra.support;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.privetra.w.catloading.CatLoadingDialog;

public final class AnimationListenerAdapter implements Animation.AnimationListener {
    public int mode;
    public final Object target;

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                ViewAnimationState viewAnimationState = (ViewAnimationState) this.target;
                View view = viewAnimationState.view;
                // With the parent check on, the work is posted to the parent as a TaskRunner
                // instead of being done now. If the view has no parent, nothing happens.
                if (viewAnimationState.useParentCheck) {
                    View parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.post(new TaskRunner(10, parent, view));
                        return;
                    }
                    return;
                }
                view.setVisibility(8);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0:
                return;
            default:
                // Each repeat of the looping animation starts both eyelid animators again.
                CatLoadingDialog catLoadingDialog = (CatLoadingDialog) this.target;
                catLoadingDialog.leftEyelid.animator.start();
                catLoadingDialog.rightEyelid.animator.start();
                return;
        }
    }

    public AnimationListenerAdapter(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    public AnimationListenerAdapter(ViewAnimationState viewAnimationState) {
        this(0, viewAnimationState);
    }
}
