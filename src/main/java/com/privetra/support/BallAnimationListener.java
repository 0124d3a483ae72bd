/*
 * Resets, hides or removes a dot view when its animation ends, depending on the state field.
 */
package com.privetra.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.privetra.w.heart.FlutteringLayout;

public final class BallAnimationListener extends AnimatorListenerAdapter {


    public final View target;

    public final ViewGroup parent;

    /**
     * Starts at 2, so unless it is changed before the animation ends, the default branch removes
     * the target from its parent.
     */
    public int state = 2;

    public BallAnimationListener(FlutteringLayout parent, ColorDotView target) {
        this(parent, target, 0);
    }

    public BallAnimationListener(FlutteringLayout parent, ColorDotView target, int type) {
        this.parent = parent;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (state) {
            case 0:
                target.setAlpha(1.0F);
                target.setScaleX(1.0F);
                target.setScaleY(1.0F);
                return;
            case 1:
                // State 1 keeps the view in the layout but hides it with zero alpha and scale,
                // while state 0 restores full alpha and scale.
                target.setVisibility(View.INVISIBLE);
                target.setAlpha(0.0F);
                target.setScaleX(0.0F);
                target.setScaleY(0.0F);
                return;
            default:
                super.onAnimationEnd(animation);
                ((FlutteringLayout) parent).removeView(target);
                return;
        }
    }
}
