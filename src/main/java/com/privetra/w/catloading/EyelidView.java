/*
 * Paints a filled band from the top of the view down to a height driven by progress, capped at
 * half the view, alongside a repeating value animator. running and paused are toggled from outside
 * by CatLoadingDialog to stop or resume drawing and animation.
 */
package com.privetra.w.catloading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.privetra.support.TaggedAnimatorListener;

/**
 * 使用一个动画来是的上下两个眼睛能合起来
 */

public class EyelidView extends View {

    public static final int INIT_FLAG = 0;

    public Paint paint;

    public float progress;

    public boolean fromFull;

    public boolean running;

    /**
     * Starts true, so nothing is drawn until something clears it.
     */
    public boolean paused = true;

    public ValueAnimator animator;

    public EyelidView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        setBackground(null);
        setFocusable(false);
        setEnabled(false);
        setFocusableInTouchMode(false);
        // Runs 0 to 1 over 1000 ms and back again, endlessly, easing in and out at each end.
        animator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new TaggedAnimatorListener(3, this));
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes pause or resume the animator only while running is set.
        if (!running) {
            return;
        }
        if (visibility == View.VISIBLE) {
            animator.resume();
        } else {
            animator.pause();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!paused) {
            float buttomY;
            if (!fromFull) {
                buttomY = (float) getHeight() * progress;
            } else {
                buttomY = (float) getHeight() * (1 - progress);
            }
            // Integer division sets the cap at half the height, e.g. height 101, fromFull,
            // progress 0.2: 80.8 becomes 50.
            if (buttomY >= getHeight() / 2) {
                buttomY = getHeight() / 2;
            }
            canvas.drawRect(0, 0, getWidth(), buttomY, paint);
        }
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void setFromFull(boolean fromFull) {
        this.fromFull = fromFull;
    }
}
