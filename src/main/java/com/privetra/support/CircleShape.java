/*
 * Circle shape whose radius lives in the inherited density field and whose center is a local
 * offset; it copies itself, fills mass data and computes world bounds from these two values.
 */
package com.privetra.support;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public final class CircleShape extends ShapeWrapper {
    public final Vec2 center = new Vec2();

    public CircleShape() {
        super(ShapeType.CIRCLE);
        this.density = 0.0f;
    }

    @Override
    public final ShapeWrapper copy() {
        CircleShape shape = new CircleShape();
        Vec2 vec2 = this.center;
        shape.center.x = vec2.x;
        shape.center.y = vec2.y;
        shape.density = this.density;
        return shape;
    }

    @Override
    public final void computeMass(PhysicsState massData, float f) {
        // Mass is the density argument f times the area: f = 2 and radius 0.5 give
        // 3.1415927*2*0.25 ≈ 1.571.
        massData.positionY = (3.1415927f * f) * (this.density * this.density);
        massData.velocity.set(this.center);
        // Inertia about the body origin is the mass times half the squared radius plus the squared
        // center distance.
        massData.positionX = (((this.center.x * this.center.x) + (this.center.y * this.center.y)) + ((0.5f * this.density) * this.density)) * massData.positionY;
    }

    @Override
    public final void computeAabb(CostMetric caab, Transform xf) {
        Rot rot = xf.q;
        Vec2 vec2 = xf.p;
        // Rotating center (1,0) by 90° (c=0, s=1) gives (0,1); with p at the origin and radius 0.5
        // the box runs from (-0.5,0.5) to (0.5,1.5).
        float f = (rot.c * this.center.x) - (rot.s * this.center.y);
        float f2 = (rot.c * this.center.y) + (rot.s * this.center.x);
        caab.lowerBound.x = (vec2.x + f) - this.density;
        caab.lowerBound.y = (vec2.y + f2) - this.density;
        caab.upperBound.x = (vec2.x + f) + this.density;
        caab.upperBound.y = (vec2.y + f2) + this.density;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final void clearCache() {
    }
}
