package com.privetra.support;

import org.jbox2d.common.Vec2;

/**
 * Axis-aligned box between lowerBound and upperBound, both allocated once and updated in place.
 */
public final class CostMetric {
    public final Vec2 lowerBound = new Vec2();
    public final Vec2 upperBound = new Vec2();

    /**
     * Twice width plus height, the tree's cost of a box. From (0, 0) to (3, 2) it is 10.
     */
    public final float perimeter() {
        return 2.0f * ((upperBound.x - lowerBound.x) + (upperBound.y - lowerBound.y));
    }

    /**
     * Makes this the smallest box holding both a and b. Either may be this box itself.
     */
    public final void combine(CostMetric a, CostMetric b) {
        float lowerX = Math.min(a.lowerBound.x, b.lowerBound.x);
        float lowerY = Math.min(a.lowerBound.y, b.lowerBound.y);
        float upperX = Math.max(a.upperBound.x, b.upperBound.x);
        float upperY = Math.max(a.upperBound.y, b.upperBound.y);
        lowerBound.set(lowerX, lowerY);
        upperBound.set(upperX, upperY);
    }
}
