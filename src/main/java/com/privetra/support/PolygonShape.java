/*
 * A convex polygon shape for jbox2d-style physics code. It keeps up to MathConstants.LARGE_INT
 * vertices and edge normals in preallocated Vec2 arrays, with count marking how many are in use.
 * computeAabb turns the used vertices into a world-space box padded by the density field.
 * computeMass fills a PhysicsState with mass, centroid and inertia, and setAsBox writes an
 * axis-aligned box. The scratch vectors center, average, edgeA and edgeB are fields, so concurrent
 * computeMass calls on one instance would overwrite each other.
 */
package com.privetra.support;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public final class PolygonShape extends ShapeWrapper {

    /**
     * Set to zero in the constructor and in setAsBox, and copied by copy. computeMass does not
     * write it.
     */
    public final Vec2 centroid = new Vec2();
    public final Vec2 center = new Vec2();
    public final Vec2 average = new Vec2();
    public final Vec2 edgeA = new Vec2();
    public final Vec2 edgeB = new Vec2();
    /**
     * Only the first count vertices are read by computeAabb and computeMass. Slots beyond count
     * keep old values.
     */
    public int count;
    public final Vec2[] vertices;
    public final Vec2[] normals;

    public PolygonShape() {
        super(ShapeType.POLYGON);
        new Transform();
        count = 0;
        // Every slot gets its own Vec2 up front, so set calls never meet null, whatever count
        // becomes.
        vertices = new Vec2[MathConstants.LARGE_INT];
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = new Vec2();
        }
        normals = new Vec2[MathConstants.LARGE_INT];
        for (int i = 0; i < normals.length; i++) {
            normals[i] = new Vec2();
        }
        // The inherited density field is used as the margin that computeAabb adds around the box.
        super.density = MathConstants.TOLERANCE;
        centroid.setZero();
    }

    @Override
    public final ShapeWrapper copy() {
        // Every slot is copied, not just the first count. Because Vec2.set copies values, the copy
        // shares no vectors with this shape.
        final PolygonShape shape = new PolygonShape();
        shape.centroid.set(centroid);
        for (int i = 0; i < shape.normals.length; i++) {
            shape.normals[i].set(normals[i]);
            shape.vertices[i].set(vertices[i]);
        }
        shape.density = density;
        shape.count = count;
        return shape;
    }

    @Override
    public final void clearCache() {
    }

    /**
     * Each vertex is rotated by the transform's cos and sin (c, s) and then shifted by its
     * position. The box starts at vertex 0 and grows with the min and max of each later vertex.
     * For example, with no rotation (c=1, s=0), position (10, 0) and vertices at ±1, the box is
     * [9,11]×[-1,1] before padding. Vertex 0 is read even when count is 0.
     */
    @Override
    public final void computeAabb(CostMetric aabb, Transform transform) {
        final Vec2 lower = aabb.lowerBound;
        final Vec2 upper = aabb.upperBound;
        final Vec2 lowerVertice = vertices[0];
        final Rot rot = transform.q;
        final float c = rot.c;
        final float s = rot.s;
        final float v2x = transform.p.x;
        final float v2y = transform.p.y;
        lower.x = lowerVertice.x * c - lowerVertice.y * s + v2x;
        upper.x = lower.x;
        lower.y = lowerVertice.x * s + lowerVertice.y * c + v2y;
        upper.y = lower.y;
        for (int i = 1; i < this.count; i++) {
            final Vec2 upperVertice = vertices[i];
            final float x = upperVertice.x * c - upperVertice.y * s + v2x;
            final float y = upperVertice.x * s + upperVertice.y * c + v2y;
            final float lowerX = lower.x;
            float lowerX2;
            if (lowerX < x) {
                lowerX2 = lowerX;
            } else {
                lowerX2 = x;
            }
            lower.x = lowerX2;
            final float lowerY = lower.y;
            float lowerY2;
            if (lowerY < y) {
                lowerY2 = lowerY;
            } else {
                lowerY2 = y;
            }
            lower.y = lowerY2;
            final float upperX = upper.x;
            float upperX2;
            if (upperX > x) {
                upperX2 = upperX;
            } else {
                upperX2 = x;
            }
            upper.x = upperX2;
            final float upperY = upper.y;
            float upperY2;
            if (upperY > y) {
                upperY2 = upperY;
            } else {
                upperY2 = y;
            }
            upper.y = upperY2;
        }
        // Each side moves out by density, so the example box becomes [9-d, 11+d]×[-1-d, 1+d].
        lower.x -= super.density;
        lower.y -= super.density;
        upper.x += super.density;
        upper.y += super.density;
    }

    /**
     * Splits the polygon into triangles that fan out from the vertex average. Each edge from i to
     * i+1 gives a triangle of area cross/2, which adds area×(e1+e2)/3 to the centroid sum and
     * cross/12×(e1·e1+e1·e2+e2·e2), over x and y, to the inertia sum. For setAsBox(1,1) at density
     * 2, the area is 4, the mass 8, the inertia 16/3 and the centroid (0,0).
     */
    @Override
    public final void computeMass(PhysicsState massData, float density) {
        final PolygonShape polygonShape = this;
        final Vec2 localCentroid = this.center.set(0.0f, 0.0f);

        final Vec2 average = this.average;
        average.setZero();
        int i = 0;
        while (i < count) {
            average.addLocal(vertices[i]);
            ++i;
        }
        // This needs count of at least 1. With 0, the reciprocal is infinite and the average
        // becomes NaN.
        average.mulLocal(1.0f / count);
        int j = 0;
        float totalArea = 0.0f;
        float totalInertia = totalArea;
        while (j < count) {
            final Vec2 localEdgeA = this.edgeA;
            localEdgeA.set(polygonShape.vertices[j]).subLocal(average);
            final Vec2 localEdgeB = this.edgeB;
            localEdgeB.set(average).negateLocal();
            // The ++j advances the loop and picks the next vertex; for the last j it wraps to
            // vertex 0, closing the polygon.
            localEdgeB.addLocal(polygonShape.vertices[++j < count ? j : 0]);
            final float cross = Vec2.cross(localEdgeA, localEdgeB);
            final float triArea = 0.5f * cross;
            totalArea += triArea;
            localCentroid.x += triArea * 0.33333334f * (localEdgeA.x + localEdgeB.x);
            localCentroid.y += triArea * 0.33333334f * (localEdgeA.y + localEdgeB.y);
            final float ex1 = localEdgeA.x;
            final float ey1 = localEdgeA.y;
            final float ex2 = localEdgeB.x;
            final float ey2 = localEdgeB.y;
            final float intx2 = ex1 * ex1 + ex2 * ex1 + ex2 * ex2;
            final float inty2 = ey1 * ey1 + ey2 * ey1 + ey2 * ey2;
            final float inertia = (intx2 + inty2) * (cross * 0.083333336f);
            totalInertia += inertia;
        }
        // positionY receives density times area. With zero total area, the centroid division on
        // the next line is by zero.
        massData.positionY = density * totalArea;
        localCentroid.mulLocal(1.0f / totalArea);
        final Vec2 center = massData.velocity;
        // The world centroid is the local centroid, which is relative to the average, shifted back
        // by adding the average. It is written into massData.velocity.
        center.set(localCentroid).addLocal(average);
        massData.positionX = totalInertia * density;
        // Moves the inertia from the average point to the shape origin by adding mass × (|center|²
        // − |localCentroid|²). For the centered box both terms are 0, so the value stays 16/3.
        massData.positionX += massData.positionY
                * (Vec2.dot(center, center) - Vec2.dot(localCentroid, localCentroid));
    }

    /**
     * Builds a box centered on the origin, with vertices counter-clockwise from the lower left.
     * Normal i points outward from the edge from vertex i to vertex i+1. Only the first four slots
     * are written.
     */
    public final void setAsBox(float halfWidth, float halfHeight) {
        final PolygonShape polygonShape = this;
        polygonShape.count = 4;
        polygonShape.vertices[0].set(-halfWidth, -halfHeight);
        polygonShape.vertices[1].set(halfWidth, -halfHeight);
        polygonShape.vertices[2].set(halfWidth, halfHeight);
        polygonShape.vertices[3].set(-halfWidth, halfHeight);
        polygonShape.normals[0].set(0.0f, -1.0f);
        polygonShape.normals[1].set(1.0f, 0.0f);
        polygonShape.normals[2].set(0.0f, 1.0f);
        polygonShape.normals[3].set(-1.0f, 0.0f);
        polygonShape.centroid.setZero();
    }

    /**
     * Returns the same full copy as copy().
     */
    @Override
    public final Object clone() {
        return copy();
    }
}
