/*
 * Animation listener that slides a view vertically by writing each animated value into the view's
 * top margin, unless the view has been tagged to stop.
 */
package com.privetra.support;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privetra.colors.game.NameGameActivity;

public final class TopMarginAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final NameGameActivity activity;
    public final RelativeLayout.LayoutParams params;
    public final View view;

    public TopMarginAnimator(final NameGameActivity activity, final ImageView view, final RelativeLayout.LayoutParams params) {
        super();
        this.activity = activity;
        this.view = view;
        this.params = params;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final Drawable drawable = NameGameActivity.hintIcon;
        final View view = this.view;
        // A Boolean tag under R.id.is_correct halts the movement: once it is true, later frames
        // leave the margin where it is, and a missing tag counts as false.
        final Object tag = view.getTag(R.id.is_correct);
        boolean stopped = false;
        if (tag != null) {
            stopped = (boolean) tag;
        }
        if (!stopped) {
            // The animator must produce Integer values, for example one made with ofInt, or this
            // cast throws.
            final int top = (int) valueAnimator.getAnimatedValue();
            this.params.topMargin = top;
            view.setLayoutParams(this.params);
        }
    }
}
