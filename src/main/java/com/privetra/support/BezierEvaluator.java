/*
 * Evaluates a cubic Bezier curve for Android property animations of PointF values. The animator
 * supplies the fraction and the outer points, and the two inner control points are fixed at
 * construction. Each call allocates a new PointF and changes no shared state.
 */
package com.privetra.support;

import android.animation.TypeEvaluator;
import android.graphics.PointF;


public final class BezierEvaluator implements TypeEvaluator {
    public final PointF start;
    public final PointF end;

    // Cubic Bezier from the start value to the end value, using start and end as control points.
    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        PointF startValue = (PointF) obj;
        PointF endValue = (PointF) obj2;
        PointF pointF = new PointF();
        double d = (double) f;
        double inverse = (double) (1.0f - f);
        // The four weights are (1-t)^3, 3(1-t)^2 t, 3t^2(1-t) and t^3. At t = 0.5 they are 0.125,
        // 0.375, 0.375 and 0.125, and at t = 0 or 1 the result equals the start or end value
        // exactly. The y line repeats the same arithmetic.
        pointF.x = (float) ((Math.pow(inverse, 3.0d) * ((double) startValue.x)) + (Math.pow(inverse, 2.0d) * ((double) (this.start.x * 3.0f * f))) + (((double) (3.0f * this.end.x)) * Math.pow(d, 2.0d) * inverse) + (((double) endValue.x) * Math.pow(d, 3.0d)));
        pointF.y = (float) ((Math.pow(inverse, 3.0d) * ((double) startValue.y)) + (Math.pow(inverse, 2.0d) * ((double) (this.start.y * 3.0f * f))) + (((double) (3.0f * this.end.y)) * Math.pow(d, 2.0d) * inverse) + (((double) endValue.y) * Math.pow(d, 3.0d)));
        return pointF;
    }

    public BezierEvaluator(PointF pointF, PointF pointF2) {
        this.start = pointF;
        this.end = pointF2;
    }
}
