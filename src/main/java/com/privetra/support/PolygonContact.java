/*
 * Computes the contact manifold between two polygons. It compares the separation found from each
 * polygon against their combined radius, chooses a reference face, and picks the incident edge on
 * the other polygon whose normal is most anti-parallel to it. It then clips that edge against the
 * two side planes of the reference face and keeps the clipped points that lie within the radius of
 * the face. Scratch vectors and clip-point arrays come from the collider reached through owner, so
 * their contents are overwritten on every call.
 */
package com.privetra.support;

import org.greenrobot.eventbus.NoSubscriberEvent;
import org.jbox2d.collision.ContactID;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.ManifoldPoint;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public final class PolygonContact extends Contact {

    @Override
    public final void evaluate(Manifold manifold, Transform transformA, Transform transformB) {
        // Each body's contactList is cast to PolygonShape, so both bodies must hold polygon shapes
        // here.
        org.jbox2d.collision.l collider = ((ComponentContext) owner).collider;
        PolygonShape polyA = (PolygonShape) bodyA.contactList;
        PolygonShape polyB = (PolygonShape) bodyB.contactList;


        // Cleared first so that every early return leaves a manifold with zero points, meaning no
        // contact.
        manifold.pointCount = 0;
        // The two shapes' density values, read through ShapeWrapper, are summed and used below as
        // the distance threshold for contact.
        final float totalRadius = ((ShapeWrapper) polyA).density + ((ShapeWrapper) polyB).density;

        collider.Il(collider.I_3, polyA, transformA, polyB, transformB);
        final FloatIntPair pair1 = collider.I_3;
        final float separation1 = pair1.value;
        // A separation value above totalRadius on either test means the shapes do not touch, so
        // the manifold keeps zero points.
        if (separation1 > totalRadius) {
            return;
        }

        collider.Il(collider.l_3, polyB, transformB, polyA, transformA);
        final FloatIntPair pair2 = collider.l_3;
        final float separation2 = pair2.value;
        if (separation2 > totalRadius) {
            return;
        }

        // Tolerance that biases the choice toward polygon A. B becomes the reference only when its
        // separation is larger by more than this amount, which keeps the choice stable when the
        // two values are nearly equal.
        final float k_relativeTol = 0.1f * MathConstants.EPSILON;

        // The polygon with the clearly larger separation provides the reference face
        final PolygonShape poly1;
        final PolygonShape poly2;
        final Transform xf1;
        final Transform xf2;
        final int edge1;
        final boolean flip;
        // Example: with separation1 = -0.30 and separation2 = -0.10, -0.10 exceeds -0.30 plus the
        // tolerance. B therefore supplies the reference face, the manifold type is FACE_B, and
        // flip is set so the ids are swapped back at the end.
        if (separation2 > separation1 + k_relativeTol) {
            poly1 = polyB;
            poly2 = polyA;
            xf1 = transformB;
            xf2 = transformA;
            edge1 = pair2.index;
            manifold.type = Manifold.ManifoldType.FACE_B;
            flip = true;
        } else {
            poly1 = polyA;
            poly2 = polyB;
            xf1 = transformA;
            xf2 = transformB;
            edge1 = pair1.index;
            manifold.type = Manifold.ManifoldType.FACE_A;
            flip = false;
        }

        final Rot quaternion1 = xf1.q;
        final int count2 = poly2.count;
        final NoSubscriberEvent[] incidentEdge = collider.I_4;
        final NoSubscriberEvent clipPoint1 = incidentEdge[0];
        final NoSubscriberEvent clipPoint2 = incidentEdge[1];
        final Rot quaternion2 = xf2.q;

        // Reference face normal, rotated into the incident polygon's frame
        final Vec2 refNormal = poly1.normals[edge1];
        // Rotates the reference normal by xf1's rotation into world space, then by the inverse of
        // xf2's rotation, so that it can be compared directly with poly2's local normals.
        final float worldNormalX = quaternion1.c * refNormal.x - quaternion1.s * refNormal.y;
        final float worldNormalY = quaternion1.c * refNormal.y + quaternion1.s * refNormal.x;
        final float normal1X = quaternion2.s * worldNormalY + quaternion2.c * worldNormalX;
        final float normal1Y = quaternion2.c * worldNormalY + -quaternion2.s * worldNormalX;

        // Incident edge: the one whose normal is most anti-parallel to the reference normal
        int incidentIndex = 0;
        float minDot = Float.MAX_VALUE;
        for (int i = 0; i < count2; i++) {
            final Vec2 normal = poly2.normals[i];
            final float dot = normal.y * normal1Y + normal.x * normal1X;
            if (dot < minDot) {
                incidentIndex = i;
                minDot = dot;
            }
        }
        // The second index wraps to 0 after the last vertex, so the incident edge runs from vertex
        // i to vertex i + 1 around the polygon. Example: with 4 vertices, edge 3 uses vertices 3
        // and 0.
        int incidentIndex2 = incidentIndex + 1;
        if (incidentIndex2 >= count2) {
            incidentIndex2 = 0;
        }

        final Vec2[] incidentVertices = poly2.vertices;
        final Vec2 vertex1 = incidentVertices[incidentIndex];
        final Vec2 v1 = (Vec2) clipPoint1.value;
        // Each incident vertex is moved to world space with xf2, rotating and then translating,
        // and is stored in a clip point.
        v1.x = vertex1.x * quaternion2.c - quaternion2.s * vertex1.y + xf2.p.x;
        v1.y = quaternion2.c * vertex1.y + quaternion2.s * vertex1.x + xf2.p.y;
        final ContactID id1 = (ContactID) clipPoint1.extra;
        // Id layout: indexA holds the reference edge, indexB the incident vertex index, typeA the
        // FACE type and typeB the VERTEX type.
        final byte referenceEdge = id1.indexA = (byte) edge1;
        id1.indexB = (byte) incidentIndex;
        id1.typeA = (byte) ContactID.Type.FACE.ordinal();
        ((ContactID) clipPoint1.extra).typeB = (byte) ContactID.Type.VERTEX.ordinal();

        final Vec2 vertex2 = incidentVertices[incidentIndex2];
        final Vec2 v2 = (Vec2) clipPoint2.value;
        v2.x = vertex2.x * quaternion2.c - quaternion2.s * vertex2.y + xf2.p.x;
        v2.y = quaternion2.c * vertex2.y + quaternion2.s * vertex2.x + xf2.p.y;
        final ContactID id2 = (ContactID) clipPoint2.extra;
        id2.indexA = referenceEdge;
        id2.indexB = (byte) incidentIndex2;
        id2.typeA = (byte) ContactID.Type.FACE.ordinal();
        ((ContactID) clipPoint2.extra).typeB = (byte) ContactID.Type.VERTEX.ordinal();

        // Reference face
        final int count1 = poly1.count;
        // Same wraparound for the reference edge: with 3 vertices, edge 2 ends at vertex 0.
        int edge2 = edge1 + 1;
        if (edge2 >= count1) {
            edge2 = 0;
        }
        final Vec2[] vertices1 = poly1.vertices;
        final Vec2 v11 = collider.lIl;
        v11.set(vertices1[edge1]);
        final Vec2 v12 = collider.llI;
        v12.set(vertices1[edge2]);

        final Vec2 localTangent = collider.lI;
        localTangent.x = v12.x - v11.x;
        localTangent.y = v12.y - v11.y;
        localTangent.normalize();

        final Vec2 localNormal = collider.ll;
        // The local normal is the unit tangent rotated to (ty, -tx).
        localNormal.x = localTangent.y * 1.0F;
        localNormal.y = localTangent.x * -1.0F;

        final Vec2 planePoint = collider.II;
        // Midpoint of the reference edge in poly1's local frame, stored later as the manifold's
        // local point.
        planePoint.x = (v11.x + v12.x) * 0.5F;
        planePoint.y = (v11.y + v12.y) * 0.5F;

        final Vec2 tangent = collider.IlI;
        final float tangentX = localTangent.x * quaternion1.c - quaternion1.s * localTangent.y;
        tangent.x = tangentX;
        tangent.y = quaternion1.c * localTangent.y + quaternion1.s * localTangent.x;
        final float normalX = tangent.y * 1.0F;
        final float normalY = tangentX * -1.0F;

        // Moves the reference vertices to world space in place. This must happen after the local
        // tangent, normal and midpoint above were taken from their local values.
        Transform.mulToOut(xf1, v11, v11);
        Transform.mulToOut(xf1, v12, v12);

        // frontOffset is the reference face's plane offset along the world normal. The two side
        // offsets are the tangent projections of the reference vertices, widened by totalRadius,
        // and they bound the face's extent.
        final float frontOffset = normalY * v11.y + normalX * v11.x;
        final float sideOffset1 = -(v11.y * tangent.y + v11.x * tangent.x) + totalRadius;
        final float sideOffset2 = tangent.y * v12.y + tangent.x * v12.x + totalRadius;

        // Clip to box side 1
        tangent.negateLocal();
        final NoSubscriberEvent[] clipPoints1 = collider.l_4;
        final int np = org.jbox2d.collision.l.I(clipPoints1, incidentEdge, tangent, sideOffset1, edge1);
        tangent.negateLocal();
        // Fewer than two points after a clip means no contact is recorded and the manifold keeps
        // zero points.
        if (np < 2) {
            return;
        }

        // Clip to negative box side 1
        final NoSubscriberEvent[] clipPoints2 = collider.Il_2;
        if (org.jbox2d.collision.l.I(clipPoints2, clipPoints1, tangent, sideOffset2, edge2) < 2) {
            return;
        }

        manifold.localNormal.set(localNormal);
        manifold.localPoint.set(planePoint);
        int pointCount = 0;

        // A clipped point is kept only if its distance in front of the reference face is within
        // totalRadius. Kept points are stored relative to xf2, in poly2's local frame.
        for (int i = 0; i < MathConstants.SMALL_INT; i++) {
            final NoSubscriberEvent clipPoint = clipPoints2[i];
            final Vec2 point = (Vec2) clipPoint.value;
            final float x = point.x;
            final float y = point.y;
            if (y * normalY + x * normalX - frontOffset <= totalRadius) {
                final ManifoldPoint cp = manifold.points[pointCount];
                final Vec2 localPoint = cp.localPoint;
                final float dx = x - xf2.p.x;
                final float dy = y - xf2.p.y;
                final Rot q = xf2.q;
                localPoint.x = q.s * dy + q.c * dx;
                localPoint.y = q.c * dy + -q.s * dx;
                final ContactID id = cp.id;
                id.set((ContactID) clipPoint.extra);
                // When B supplied the reference face, the ids were built with B's features in the
                // A slots. The index and type pairs are therefore swapped so that the A fields
                // refer to polygon A.
                if (flip) {
                    final byte ty1 = id.indexA;
                    id.indexA = id.indexB;
                    id.indexB = ty1;
                    final byte ty2 = id.typeA;
                    id.typeA = id.typeB;
                    id.typeB = ty2;
                }
                pointCount++;
            }
        }
        manifold.pointCount = pointCount;
    }

    public PolygonContact(Marker2 marker) {
        super(marker);
    }
}
