/*
 * Holds per-instance JBox2D working state: a TriangleBody built with this instance as
 * contactListener, two three-slot int arrays and four reusable Vec2 values. MAX_BODIES is a
 * mutable static set to 20.
 */
package com.privetra.support;

import org.jbox2d.common.Vec2;

@SuppressWarnings("unused")
public final class PhysicsScratch {

    public static int MAX_BODIES = 20;

    public final TriangleBody contactListener = new TriangleBody(this);
    public final int[] touchCounts = new int[3];
    public final int[] touchIds = new int[3];
    public final Vec2 scratchA = new Vec2();
    public final Vec2 scratchB = new Vec2();
    public final Vec2 scratchC = new Vec2();
    public final Vec2 scratchD = new Vec2();
}
