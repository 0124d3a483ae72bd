/*
 * Abstract ShapeWrapper base whose shape type is always null.
 */
package com.privetra.support;

public abstract class NullShape extends ShapeWrapper {
  protected NullShape() {
    super(null);
  }
}
