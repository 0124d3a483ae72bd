/*
 * Holds the mutable geometry, paint and touch positions of a wheel, extending LoadingAnimatorBase,
 * with no behaviour of its own; a new instance starts visible, unselected, not animating and in
 * mode 0.
 */
package com.privetra.support;

import android.graphics.Paint;

public final class ColorWheelState extends LoadingAnimatorBase {
    public float lastX;
    public float lastY;
    public float touchX;
    public float touchY;
    public float progress2;
    public WheelModel model;
    public float centerX;
    public float centerY;
    public float innerRadius;
    public float outerRadius;
    public float startAngle;
    public float sweepAngle;
    public Paint paint2;
    public boolean isSelected;
    public boolean isVisible;
    public boolean isAnimating;
    public int mode;
    public float strokeWidth;

    public ColorWheelState() {
        isSelected = false;
        isVisible = true;
        isAnimating = false;
        mode = 0;
    }
}
