/*
 * Holds a shape's vertices and radius in a fixed array of Settings.maxPolygonVertices preallocated
 * Vec2 objects. setFromShape fills it from a circle, edge or polygon, and findSupportIndex returns
 * the stored vertex farthest along a direction.
 */
package com.privetra.support;

import org.jbox2d.common.Settings;
import org.jbox2d.common.Vec2;

public final class PolygonSupport {

    public final Vec2[] vertices;
    public int count;
    public float radius;

    public PolygonSupport() {
        // Vectors are created once and reused; set copies coordinates into them in place.
        this.vertices = new Vec2[Settings.maxPolygonVertices];
        int index = 0;
        Vec2[] vertices = this.vertices;
        int length = vertices.length;

        while(index < length) {
            vertices[index] = new Vec2();
            ++index;
        }

        this.count = 0;
        this.radius = 0.0F;
    }

    /**
     * Returns the index with the largest dot product, keeping the earliest on ties. For vertices
     * (0,0), (2,0), (1,3) and direction (0,1) the dots are 0, 0, 3, so it returns 2. With count 0
     * it still reads vertices[0] and returns 0.
     */
    public final int findSupportIndex(Vec2 support) {
        Vec2[] vertices = this.vertices;
        int index = 0;
        float value = Vec2.dot(vertices[0], support);

        for(int i = 1; i < this.count; ++i) {
            float candidate = Vec2.dot(vertices[i], support);
            if(candidate > value) {
                index = i;
                value = candidate;
            }
        }

        return index;
    }

    public final void setFromShape(ShapeWrapper wrapper) {
        int index = 0;
        // Branches on the shape type's ordinal; ordinals outside 0 to 3 leave every field
        // unchanged.
        switch(wrapper.shapeType.ordinal()) {
            case 0:
                CircleShape circle = (CircleShape) wrapper;
                this.vertices[0].set(circle.center);
                this.count = 1;
                // A circle becomes a single vertex at its center, with its radius taken from the
                // density field.
                this.radius = ((ShapeWrapper) circle).density;
                break;
            case 1:
                ShapeWrapper edge = (NullShape) wrapper;
                this.vertices[0].set((Vec2) null);
                this.vertices[1].set((Vec2) null);
                this.count = 2;
                this.radius = edge.density;
                break;
            case 2:
                PolygonShape polygon = (PolygonShape) wrapper;
                // polygon.count must not exceed the array length, or the copy loop throws
                // ArrayIndexOutOfBoundsException.
                this.count = polygon.count;
                this.radius = ((ShapeWrapper) polygon).density;

                while(index < this.count) {
                    this.vertices[index].set(polygon.vertices[index]);
                    ++index;
                }
                break;
            case 3:
                StringUtil.checkNotNullCast(wrapper);
                throw null;
            default:
                break;
        }
    }
}
