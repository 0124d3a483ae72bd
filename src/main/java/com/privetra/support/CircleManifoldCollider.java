/*
 * Tests two circle shapes for overlap and fills a Box2D manifold with one contact point when they
 * touch. evaluate reads both shapes from the bodies' contactList fields and moves each local
 * center into world space with its transform. It then compares the squared distance with the
 * squared sum of the two density fields, which serve as the radii here.
 */
package com.privetra.support;

import org.jbox2d.collision.ContactID;
import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public final class CircleManifoldCollider extends Contact {
    public CircleManifoldCollider(Marker2 marker2) {
        super(marker2);
    }

    @Override
    public final void evaluate(Manifold manifold, Transform transformA, Transform transformB) {
        CircleShape circleShape = (CircleShape) this.bodyA.contactList;
        CircleShape circleShape2 = (CircleShape) this.bodyB.contactList;

        // Cleared first, so a separated pair ends with no contact points.
        manifold.pointCount = 0;
        Vec2 centerA = circleShape.center;
        Vec2 centerB = circleShape2.center;
        // World position of circle A's center
        Rot rotA = transformA.q;
        float cosA = rotA.c;
        float xA = centerA.x;
        float sinA = rotA.s;
        float yA = centerA.y;
        Vec2 posA = transformA.p;
        // Rotates the local center by the transform's cosine and sine, then adds the translation.
        float worldAx = cosA * xA - sinA * yA + posA.x;
        float worldAy = cosA * yA + sinA * xA + posA.y;
        // World position of circle B's center
        Rot rotB = transformB.q;
        float cosB = rotB.c;
        float xB = centerB.x;
        float sinB = rotB.s;
        float yB = centerB.y;
        Vec2 posB = transformB.p;
        float worldBx = cosB * xB - sinB * yB + posB.x;
        float worldBy = cosB * yB + sinB * xB + posB.y;
        float dx = worldBx - worldAx;
        float dy = worldBy - worldAy;
        float radiusSum = ((ShapeWrapper) circleShape).density + ((ShapeWrapper) circleShape2).density;
        // Comparing squares avoids a square root, and exactly touching counts as contact: centers
        // at (0,0) and (3,4) with radii 2 and 3 give 25 against 25, so a point is produced.
        if (!(dy * dy + dx * dx > radiusSum * radiusSum)) {
            manifold.type = Manifold.ManifoldType.CIRCLES;
            manifold.localPoint.set(centerA);
            manifold.localNormal.setZero();
            manifold.pointCount = 1;
            // Both circles' local centers are stored rather than a world point, and the normal is
            // zeroed for the CIRCLES type.
            manifold.points[0].localPoint.set(centerB);
            // A circle has one feature, so every contact id field is zero.
            ContactID id = manifold.points[0].id;
            id.typeB = 0;
            id.indexA = 0;
            id.indexB = 0;
            id.typeA = 0;
        }
    }
}
