/*
 * Narrow-phase collision between a polygon on fixture A and a circle on fixture B, written as a
 * Contact subclass. It fills the given Manifold with at most one FACE_A point. The circle center
 * is moved into the polygon's local frame, and the edge of greatest separation is found. That
 * edge's face region, one of its end vertices, or the deep-inside case then sets the normal and
 * anchor point. Contact counts within totalRadius, the sum of both shapes' density fields.
 */
package com.privetra.support;

import org.jbox2d.collision.ContactID;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.Manifold.ManifoldType;
import org.jbox2d.collision.ManifoldPoint;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public final class GradientItem extends Contact {
    @Override
    public final void evaluate(Manifold manifold, Transform xfA, Transform xfB) {
        // Precondition: bodyA.contactList must hold a PolygonShape and bodyB.contactList a
        // CircleShape, or these casts throw ClassCastException.
        PolygonShape polygonShape = (PolygonShape) this.bodyA.contactList;
        CircleShape circleShape = (CircleShape) this.bodyB.contactList;
        // The point count is cleared first, so every early return or missed distance test below
        // leaves a manifold with no contact.
        manifold.pointCount = 0;
        Vec2 circleCenter = circleShape.center;
        Rot rotB = xfB.q;
        Rot rotA = xfA.q;
        float cosB = rotB.c;
        float centerX = circleCenter.x;
        float sinB = rotB.s;
        float centerY = circleCenter.y;
        Vec2 posB = xfB.p;
        // circle center in world space
        float worldX = cosB * centerX - sinB * centerY + posB.x;
        float worldY = cosB * centerY + sinB * centerX + posB.y;
        Vec2 posA = xfA.p;
        // This is the world-space offset from the polygon's origin; the next two lines multiply it
        // by the transpose of rotation A to undo that rotation.
        float dx = worldX - posA.x;
        float dy = worldY - posA.y;
        float cosA = rotA.c;
        float sinA = rotA.s;
        // circle center in the polygon's frame
        float localX = sinA * dy + cosA * dx;
        float localY = cosA * dy + -sinA * dx;
        float totalRadius = polygonShape.density + circleShape.density;
        int vertexCount = polygonShape.count;
        // Starting at -Float.MAX_VALUE means the first edge always becomes the initial best.
        float separation = -3.4028235E38F;
        int normalIndex = 0;
        Vec2[] vertices = polygonShape.vertices;
        Vec2[] normals = polygonShape.normals;

        // find the edge with the largest separation; stop early if the circle is outside
        for (int i = 0; i < vertexCount; i++) {
            Vec2 vertex = vertices[i];
            float offsetX = localX - vertex.x;
            float offsetY = localY - vertex.y;
            Vec2 normal = normals[i];
            float s = normal.y * offsetY + normal.x * offsetX;
            // An edge whose separation exceeds totalRadius is a separating axis, so there is no
            // contact and the empty manifold stands.
            if (s > totalRadius) {
                return;
            }
            if (s > separation) {
                normalIndex = i;
                separation = s;
            }
        }
        int nextIndex = normalIndex + 1;
        // The index wraps so that the last edge joins the final vertex to the first; with 4
        // vertices, edge 3 uses vertices 3 and 0.
        int vertIndex2 = nextIndex >= vertexCount ? 0 : nextIndex;
        Vec2 v1 = vertices[normalIndex];
        Vec2 v2 = vertices[vertIndex2];
        // 1.1920929e-07F is the single-precision machine epsilon, so a separation at or below it
        // treats the center as inside, or on, the polygon.
        if (separation < 1.1920929e-07F) {
            // center lies inside the polygon
            manifold.pointCount = 1;
            // Inside the polygon the face normal is used directly, with the face midpoint as
            // anchor; the manifold point keeps the circle center in B's local frame.
            manifold.type = ManifoldType.FACE_A;
            Vec2 faceNormal = normals[normalIndex];
            Vec2 localNormal = manifold.localNormal;
            localNormal.x = faceNormal.x;
            localNormal.y = faceNormal.y;
            Vec2 localPoint = manifold.localPoint;
            localPoint.x = (v1.x + v2.x) * 0.5F;
            localPoint.y = (v1.y + v2.y) * 0.5F;
            ManifoldPoint point = manifold.points[0];
            Vec2 pointLocal = point.localPoint;
            pointLocal.x = circleCenter.x;
            pointLocal.y = circleCenter.y;
            ContactID id = point.id;
            // With only one contact point, every ContactID feature index and type is zero.
            id.indexA = 0;
            id.indexB = 0;
            id.typeA = 0;
            id.typeB = 0;
        } else {
            float x1 = v1.x;
            float dx1 = localX - x1;
            float y1 = v1.y;
            float dy1 = localY - y1;
            float x2 = v2.x;
            float y2 = v2.y;
            float dx2 = localX - x2;
            float dy2 = localY - y2;
            // u2 is the dot product of (v1 - v2) with (center - v2); the test below computes the
            // matching u1 from v1. A non-positive value puts the center beyond that end of the
            // edge.
            float u2 = (y1 - y2) * dy2 + (x1 - x2) * dx2;
            if ((y2 - y1) * dy1 + (x2 - x1) * dx1 <= 0.0F) {
                // closest to the first vertex
                if (!(dy1 * dy1 + dx1 * dx1 > totalRadius * totalRadius)) {
                    manifold.pointCount = 1;
                    manifold.type = ManifoldType.FACE_A;
                    Vec2 localNormal = manifold.localNormal;
                    // The normal runs from the vertex toward the circle center and is scaled to
                    // unit length.
                    localNormal.x = dx1;
                    localNormal.y = dy1;
                    localNormal.normalize();
                    manifold.localPoint.set(v1);
                    manifold.points[0].localPoint.set(circleCenter);
                    ContactID id = manifold.points[0].id;
                    id.indexA = 0;
                    id.indexB = 0;
                    id.typeA = 0;
                    id.typeB = 0;
                }
            } else if (u2 <= 0.0F) {
                // closest to the second vertex
                if (!(dy2 * dy2 + dx2 * dx2 > totalRadius * totalRadius)) {
                    manifold.pointCount = 1;
                    manifold.type = ManifoldType.FACE_A;
                    Vec2 localNormal = manifold.localNormal;
                    localNormal.x = dx2;
                    localNormal.y = dy2;
                    localNormal.normalize();
                    manifold.localPoint.set(v2);
                    manifold.points[0].localPoint.set(circleCenter);
                    ContactID id = manifold.points[0].id;
                    id.indexA = 0;
                    id.indexB = 0;
                    id.typeA = 0;
                    id.typeB = 0;
                }
            } else {
                // closest to the edge face
                float midX = (x1 + x2) * 0.5F;
                float midY = (y1 + y2) * 0.5F;
                Vec2 faceNormal = normals[normalIndex];
                // This is the center's distance from the face midpoint along the face normal; a
                // value above totalRadius means no contact.
                float projX = (localX - midX) * faceNormal.x;
                if (!((localY - midY) * faceNormal.y + projX > totalRadius)) {
                    manifold.pointCount = 1;
                    manifold.type = ManifoldType.FACE_A;
                    manifold.localNormal.set(faceNormal);
                    Vec2 localPoint = manifold.localPoint;
                    localPoint.x = midX;
                    localPoint.y = midY;
                    manifold.points[0].localPoint.set(circleCenter);
                    ContactID id = manifold.points[0].id;
                    id.indexA = 0;
                    id.indexB = 0;
                    id.typeA = 0;
                    id.typeB = 0;
                }
            }
        }
    }

    public GradientItem(Marker2 fixtureA) {
        super(fixtureA);
    }
}
