/*
 * Draws two filled sine waves, a back wave and a front wave, each offset by its own phase. advance
 * moves both phases on by speed and rebuilds both paths from the geometry that updateDimensions
 * caches. onDraw paints the back path first, so the front one covers it. Geometry is recomputed
 * only while width is zero, which holds before the first sized layout and again after the view is
 * hidden.
 */
package com.privetra.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.privetra.nettool.ScrollDistanceTracker$1;

public final class WaveView2 extends View {
    public double frequency;
    public float widthFactor;
    public ScrollDistanceTracker$1 scrollTask;
    public float backPhase;
    public int right;
    public float maxX;
    public int height;
    public int bottom;
    public float width;
    public int count;
    public float speed;
    public int amplitude;
    public int left;

    public final Path frontPath = new Path();
    public final Path backPath = new Path();

    public final Paint frontPaint = new Paint();
    public final Paint backPaint = new Paint();
    public int frontColor;
    public int backColor;

    public float frontPhase = 0f;

    public WaveView2(Context context) {
        super(context, null, R.attr.waveViewStyle);
    }

    // Advances both wave phases and rebuilds the two wave paths.
    public static void advance(WaveView2 view) {
        // Both paths are cleared first; otherwise each call would add a new wave onto the old one.
        view.frontPath.reset();
        view.backPath.reset();
        if (view.backPhase > Float.MAX_VALUE) {
            view.backPhase = 0.0f;
        } else {
            view.backPhase += view.speed;
        }

        if (view.frontPhase > Float.MAX_VALUE) {
            view.frontPhase = 0.0f;
        } else {
            view.frontPhase += view.speed;
        }

        // Each path starts at (left, bottom) and ends at (right, bottom), so filling it covers the
        // area under the curve.
        view.frontPath.moveTo((float) view.left, (float) view.bottom);
        float currentX = 0.0f;
        // Points are placed every 20 px from x 0 up to maxX, which lies 20 px past right.
        while (currentX <= view.maxX) {
            final float amplitude = view.amplitude;
            // y runs from 0 to twice amplitude: with amplitude 30, a sine of 1 gives y 60 and a
            // sine of -1 gives y 0.
            final double x = (amplitude) +
                (((double) view.amplitude) * Math.sin((((double) (currentX)) * view.frequency) + view.frontPhase));
            view.frontPath.lineTo(currentX, (float) x);
            currentX += 20.0f;
        }
        view.frontPath.lineTo((float) view.right, (float) view.bottom);

        view.backPath.moveTo((float) view.left, (float) view.bottom);
        float currentXy2 = 0.0f;
        while (currentXy2 <= view.maxX) {
            final float amplitude = view.amplitude;
            final double y2 = (amplitude) +
                (((double) view.amplitude) * Math.sin((((double) (currentXy2)) * view.frequency) + view.backPhase));
            view.backPath.lineTo(currentXy2, (float) y2);
            currentXy2 += 20.0f;
        }
        view.backPath.lineTo((float) view.right, (float) view.bottom);
    }

    public final void updateDimensions() {
        // Before measurement getWidth is 0, so nothing is cached and width stays 0 for a later
        // retry.
        if (getWidth() != 0) {
            this.width = this.widthFactor * ((float) getWidth());
            this.left = getLeft();
            this.right = getRight();
            this.bottom = getBottom() + 2;
            this.maxX = ((float) this.right) + 20.0f;
            // One sine period spans width pixels: with width 360, frequency is about 0.0175, and x
            // 90 adds a quarter turn.
            this.frequency = 3.141592653589793d * 2.0d / ((double) this.width);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(backPath, backPaint);
        canvas.drawPath(frontPath, frontPaint);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Recomputes only while width is still zero, so later layouts keep the cached geometry.
        if (Math.abs(width - 0.0f) < 1e-06) {
            updateDimensions();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z && Math.abs(width - 0.0f) < 1e-06) {
            updateDimensions();
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        // 8 is GONE and 4 is INVISIBLE; the pending task is cancelled and width is zeroed so
        // geometry is rebuilt when the view shows again.
        if (8 == i || 4 == i) {
            removeCallbacks(this.scrollTask);
            this.width = 0.0f;
            return;
        }
        // Any earlier task is removed before a new one is posted, so repeated visibility changes
        // queue only one from here.
        removeCallbacks(this.scrollTask);
        ScrollDistanceTracker$1 task = new ScrollDistanceTracker$1(this);
        this.scrollTask = task;
        post(task);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
