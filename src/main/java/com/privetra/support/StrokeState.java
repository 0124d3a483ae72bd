/*
 * Groups a RangeSettings history, the current tool, a threshold starting at 0.2, and x and y
 * offsets starting at zero.
 */
package com.privetra.support;

public final class StrokeState {
    public final RangeSettings history = new RangeSettings();
    public ShapeWrapper tool = null;
    public float threshold = 0.2f;
    public float offsetX = 0f;
    public float offsetY = 0f;
}
