/*
 * Mutable per-contact record holding two bodies' indices, inverse masses and radii, the manifold
 * type, local and world normals, a tangent and a preallocated point array.
 */
package com.privetra.support;

import org.jbox2d.collision.Manifold.ManifoldType;
import org.jbox2d.common.Vec2;

public final class ManifoldData {
    public float tangentSpeed;
    public int pointCount;
    public ManifoldType manifoldType;
    public float radiusA;
    public float radiusB;
    public int indexA;
    public float invMassA;
    public int indexB;
    public float invMassB;
    public float invInertia;
    public final Vec2[] points = new Vec2[MathConstants.SMALL_INT];
    public final Vec2 localNormal = new Vec2();
    public final Vec2 localPoint = new Vec2();
    public final Vec2 worldNormal = new Vec2();
    public final Vec2 tangent = new Vec2();

    public ManifoldData() {
        // Fills every slot of points in advance, so entries are never null and can be overwritten
        // in place.
        for (int i = 0; i < this.points.length; i++) {
            this.points[i] = new Vec2();
        }
    }
}
