/*
 * Measures, at time t, the signed distance between a point on shape A and a point on shape B along
 * an axis, after moving both shapes through their Box2D sweeps. type, the polygons, the sweeps,
 * normal and localPoint must be set before separation is called. Transforms and intermediate
 * points are written into the preallocated fields, so one instance must not serve two threads at
 * once.
 */
package com.privetra.support;

import org.jbox2d.common.Rot;
import org.jbox2d.common.Sweep;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

/** Evaluates the separation of two proxies along an axis at a given time. */
public final class SeparationFunction {
    /** The axis kind: between two points, or along a face of A or of B. */
    public enum Type { POINTS, FACE_A, FACE_B }

    public Type type;
    public PolygonSupport polyA;
    public PolygonSupport polyB;
    public Sweep sweepA, sweepB;
    public final Vec2 localPoint = new Vec2();
    public final Vec2 normal = new Vec2();
    public final Vec2 localA = new Vec2();
    public final Vec2 localB = new Vec2();
    public final Vec2 worldA = new Vec2();
    public final Vec2 worldB = new Vec2();
    // Scratch Variables
    public final Vec2 scratchA = new Vec2();
    public final Vec2 scratchB = new Vec2();
    public final Vec2 rotatedNormal = new Vec2();
    public final Vec2 tmpVec1 = new Vec2();
    public final Vec2 tmpVec2 = new Vec2();
    public final Vec2 tmpVec3 = new Vec2();
    public final Transform xfA = new Transform();
    public final Transform xfB = new Transform();
    public final Vec2 tmpVec4 = new Vec2();
    public final Vec2 tmpVec5 = new Vec2();

    public final float separation(float t, int indexA, int indexB) {
        sweepA.getTransform(xfA, t);
        sweepB.getTransform(xfB, t);
        Vec2 normal = this.normal;
        Vec2 localB = this.localB;
        Vec2 worldA = this.worldA;
        Vec2 localA = this.localA;
        Vec2 localPoint = this.localPoint;
        Vec2 rotatedNormal = this.rotatedNormal;
        Vec2 worldB = this.worldB;
        float separation;

        // Branches on enum order (POINTS, FACE_A, FACE_B), so reordering the constants changes
        // which branch runs.
        switch (type.ordinal()) {
            case 0: /* vertex against vertex */
                localA.set(polyA.vertices[indexA]);
                localB.set(polyB.vertices[indexB]);
                Transform.mulToOutUnsafe(xfA, localA, worldA);
                Transform.mulToOutUnsafe(xfB, localB, worldB);
                // The result is positive when B's vertex lies ahead of A's along the world normal:
                // A at (0,0), B at (3,1) and normal (1,0) give 3. subLocal overwrites worldB in
                // place.
                separation = Vec2.dot(worldB.subLocal(worldA), normal);
                return separation;

            case 1: /* face of A */
                // Here normal and localPoint are in A's local frame, so both are carried into
                // world space at time t. indexA is not read.
                Rot.mulToOutUnsafe(xfA.q, normal, rotatedNormal);
                Transform.mulToOutUnsafe(xfA, localPoint, worldA);
                localB.set(polyB.vertices[indexB]);
                Transform.mulToOutUnsafe(xfB, localB, worldB);
                separation = Vec2.dot(worldB.subLocal(worldA), rotatedNormal);
                return separation;

            case 2: /* face of B */
                Rot.mulToOutUnsafe(xfB.q, normal, rotatedNormal);
                Transform.mulToOutUnsafe(xfB, localPoint, worldB);
                localA.set(polyA.vertices[indexA]);
                Transform.mulToOutUnsafe(xfA, localA, worldA);
                // Mirrors the face-A case using B's face, measuring A's vertex from it. indexB is
                // not read.
                separation = Vec2.dot(worldA.subLocal(worldB), rotatedNormal);
                return separation;

            // Reached only if Type gains a fourth constant.
            default:
                return 0F;
        }
    }
}
