/*
 * Stands a horizontal AppCompatSeekBar on end by swapping width and height during measuring and
 * size changes and rotating the canvas before drawing. Touches are turned into progress from the y
 * coordinate directly rather than through the base class. The change listener is kept in a field
 * so that a touch-up can send onStopTrackingTouch itself.
 */
package com.privetra.colors.mix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.graphics.drawable.DrawableCompat;


/**
 * A seek bar drawn rotated by -90 degrees so that it runs vertically,
 * with the maximum at the top.
 */
public class VerticalSeekBar extends AppCompatSeekBar {
    /**
     * Kept here because onTouchEvent bypasses the base class's touch tracking, which would
     * otherwise send the stop event.
     */
    public OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // After the -90 degree rotation the drawing lies above the view; shifting by -height
        // brings it back into the visible area.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Passing the sizes swapped makes the base class lay out its track along the view's
        // height.
        super.onSizeChanged(height, width, oldHeight, oldWidth);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with swapped specs and then swapping the result gives the view the tall shape
        // of the bar turned on end.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int i = 0;
                // y = 0 at the top gives max and y = height gives 0; e.g. max 100, height 400, y
                // 100 gives 100 - 25 = 75, and setProgress clamps touches beyond the edges.
                i = getMax() - (int) (getMax() * event.getY() / getHeight());
                setProgress(i);
                // Re-runs the base layout with swapped sizes after each progress change.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // ACTION_CANCEL changes nothing and sends no stop event; every event is consumed while the
        // bar is enabled.
        if (changeListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            changeListener.onStopTrackingTouch(VerticalSeekBar.this);
        }
        return true;
    }

    /**
     * Tints the progress layer and the thumb with the given color.
     */
    public void setColor(@ColorInt final int color) {
        // Both the progress and thumb drawables must be LayerDrawables or the cast throws
        // ClassCastException; layer 0 of the progress and layer 1 of the thumb take the tint.
        LayerDrawable progressDrawableLayer = (LayerDrawable) getProgressDrawable();
        Drawable pro = progressDrawableLayer.findDrawableByLayerId(progressDrawableLayer.getId(0));
        if (pro != null) {
            DrawableCompat.setTint(pro, color);
        }

        LayerDrawable thumbDrawableLayer = (LayerDrawable) getThumb();
        Drawable thumbDrawable = thumbDrawableLayer.findDrawableByLayerId(thumbDrawableLayer.getId(1));
        if (thumbDrawable != null) {
            DrawableCompat.setTint(thumbDrawable, color);
        }
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener changeListener) {
        this.changeListener = changeListener;
        // Also handed to the base class, so progress changes from setProgress still reach
        // onProgressChanged.
        super.setOnSeekBarChangeListener(changeListener);
    }
}
