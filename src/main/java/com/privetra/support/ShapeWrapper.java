/*
 * Abstract physics shape with a fixed shape type and a density. Subclasses copy themselves,
 * compute bounds for a transform, compute mass for a density, and clear cached data.
 */
package com.privetra.support;

import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Transform;

public abstract class ShapeWrapper {
  public abstract ShapeWrapper copy();

  public final ShapeType shapeType;

  public float density;

  public ShapeWrapper(ShapeType type) {
    this.shapeType = type;
  }

  public abstract void computeAabb(CostMetric aabb, Transform xf);

  public abstract void computeMass(PhysicsState massData, float density);

  public abstract void clearCache();
}
