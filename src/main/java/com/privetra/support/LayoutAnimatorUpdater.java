/*
 * Animator update listener whose mode picks one of two effects. Mode 0 writes the animated int
 * into the top margin of a RelativeLayout.LayoutParams target and reapplies it to the view. Any
 * other mode stores the animated int as the PurColorActivity target's tint and paints the view's
 * parent background with it.
 */
package com.privetra.support;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privetra.colors.game.NameGameActivity;
import com.privetra.colors.pur.PurColorActivity;

public final class LayoutAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;
    public final View view;

    public LayoutAnimatorUpdater(View view, int i, Object obj) {
        this.mode = i;
        this.target = obj;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int i;
        ViewGroup.MarginLayoutParams marginLayoutParams;
        int mode = this.mode;
        View view = this.view;
        Object obj2 = this.target;
        switch (mode) {
            case 0:
                // Mode 0 requires the target to be RelativeLayout.LayoutParams, and
                // setLayoutParams is called again so the new margin takes effect.
                marginLayoutParams = (RelativeLayout.LayoutParams) obj2;
                Drawable drawable = NameGameActivity.hintIcon;
                // The animator must produce Integer values, or this cast fails.
                marginLayoutParams.topMargin = ((Integer) animation.getAnimatedValue()).intValue();
                view.setLayoutParams(marginLayoutParams);
                break;
            default:
                PurColorActivity purColorActivity = (PurColorActivity) obj2;
                // Other modes require the view's parent to be a ViewGroup.
                view = (ViewGroup) view.getParent();
                i = ((Integer) animation.getAnimatedValue()).intValue();
                purColorActivity.prevTintColor = i;
                view.setBackgroundColor(i);
                break;
        }
    }
}
