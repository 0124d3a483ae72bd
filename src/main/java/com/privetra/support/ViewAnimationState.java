/*
 * Holds a view with its layout params, enter and exit animations and a duration, 1500 by default.
 * isVisible reports whether the view is attached to a parent or whether it is visible, depending
 * on useParentCheck.
 */
package com.privetra.support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class ViewAnimationState {
    public final Activity activity;
    public View view;
    public ViewGroup.LayoutParams layoutParams;
    public boolean useParentCheck;
    public Animation inAnimation;
    public Animation outAnimation;
    public int duration = 1500;

    public ViewAnimationState(Activity activity) {
        this.activity = activity;
    }

    public final boolean isVisible() {
        boolean z = true;
        // With the parent check on, a null view or one with no parent counts as hidden.
        if (this.useParentCheck) return this.view == null || this.view.getParent() == null ? false : z;
        // Without the parent check, the view must be non-null; 0 is View.VISIBLE.
        if (this.view.getVisibility() != 0) z = false;
        return z;
    }
}
