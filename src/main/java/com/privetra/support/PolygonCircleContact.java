/*
 * Builds the collision manifold in evaluate for a shape read as PolygonShape on body A and a
 * CircleShape on body B. The circle center is moved into world space with the second transform,
 * then into A's frame with the first. Two projections then pick one of three cases: vertex 0,
 * vertex 1, or the face. A point is written only when the squared distance is no greater than the
 * squared sum of the two shapes' density fields; otherwise the manifold keeps pointCount 0.
 */
package com.privetra.support;

import org.jbox2d.collision.ContactID;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public final class PolygonCircleContact extends Contact {
    public PolygonCircleContact(Marker2 marker2) {
        super(marker2);
    }

    @Override
    public final void init(Body body, int typeA, Body bodyB, int typeB) {
        super.init(body, typeA, bodyB, typeB);
    }

    @Override
    public final void evaluate(Manifold manifold, Transform transform, Transform transform2) {
        // The scratch vectors and the id below are fields of the collider object and are
        // overwritten on every call, so nothing in them survives between evaluations.
        org.jbox2d.collision.l collisionTemp = ((ComponentContext) owner).collider;
        ShapeWrapper polygonShape = (PolygonShape) this.bodyA.contactList;
        CircleShape circleShape = (CircleShape) this.bodyB.contactList;
        // Cleared first, so every path that finds no overlap leaves an empty manifold.
        manifold.pointCount = 0;
        Vec2 centerWorld = collisionTemp.I;
        Transform.mulToOutUnsafe(transform2, circleShape.center, centerWorld);
        Vec2 centerLocal = collisionTemp.Ill;
        Transform.mulTransToOutUnsafe(transform, centerWorld, centerLocal);
        Vec2 vec2 = collisionTemp.III;
        vec2.set(null).subLocal(null);
        // dot2 <= 0 selects the branch that records vertex 0, dot <= 0 selects the one that
        // records vertex 1, and both positive selects the face case.
        float dot = Vec2.dot(vec2, centerWorld.set(null).subLocal(centerLocal));
        float dot2 = Vec2.dot(vec2, centerWorld.set(centerLocal).subLocal(null));
        // Contact distance, compared in squared form: densities 0.5 and 0.25 give 0.75, so the
        // squared distance must be at most 0.5625.
        float f = polygonShape.density + ((ShapeWrapper) circleShape).density;

        ContactID id = collisionTemp.I_5;
        id.indexB = 0;
        id.typeB = (byte) ContactID.Type.VERTEX.ordinal();
        Vec2 vec23 = org.jbox2d.collision.l.IlIl;
        // Both vertex branches emit a CIRCLES manifold; `indexA` records which end vertex was hit
        // (0 or 1).
        if (dot2 <= 0.0f) {
            vec23.set(centerLocal).subLocal(null);
            if (!(Vec2.dot(vec23, vec23) > f * f)) {
                id.indexA = 0;
                id.typeA = (byte) ContactID.Type.VERTEX.ordinal();
                manifold.pointCount = 1;
                manifold.type = Manifold.ManifoldType.CIRCLES;
                manifold.localNormal.setZero();
                manifold.localPoint.set(null);
                manifold.points[0].id.set(id);
                manifold.points[0].localPoint.set(circleShape.center);
            }
        } else if (dot <= 0.0f) {
            vec23.set(centerLocal).subLocal(null);
            if (!(Vec2.dot(vec23, vec23) > f * f)) {
                id.indexA = 1;
                id.typeA = (byte) ContactID.Type.VERTEX.ordinal();
                manifold.pointCount = 1;
                manifold.type = Manifold.ManifoldType.CIRCLES;
                manifold.localNormal.setZero();
                manifold.localPoint.set(null);
                manifold.points[0].id.set(id);
                manifold.points[0].localPoint.set(circleShape.center);
            }
        } else {
            float dot3 = Vec2.dot(vec2, vec2);
            Vec2 vec24 = collisionTemp.lIll;
            vec24.set(null).mulLocal(dot).addLocal(centerWorld.set(null).mulLocal(dot2));
            // The dot-weighted sum is divided by the squared length dot3 before it is subtracted
            // from the local center.
            vec24.mulLocal(1.0f / dot3);
            vec23.set(centerLocal).subLocal(vec24);
            if (!(Vec2.dot(vec23, vec23) > f * f)) {
                Vec2 vec25 = collisionTemp.l;
                vec25.x = -vec2.y;
                vec25.y = vec2.x;
                // The perpendicular is flipped when its dot product with the computed offset is
                // negative, so it points the same way as that offset, and is then scaled to unit
                // length.
                if (Vec2.dot(vec25, centerWorld.set(centerLocal).subLocal(null)) < 0.0f) {
                    vec25.set(-vec25.x, -vec25.y);
                }
                vec25.normalize();
                id.indexA = 0;
                id.typeA = (byte) ContactID.Type.FACE.ordinal();
                manifold.pointCount = 1;
                manifold.type = Manifold.ManifoldType.FACE_A;
                manifold.localNormal.set(vec25);
                manifold.localPoint.set(null);
                manifold.points[0].id.set(id);
                manifold.points[0].localPoint.set(circleShape.center);
            }
        }
    }
}
