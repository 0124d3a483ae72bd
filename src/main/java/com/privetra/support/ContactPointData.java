/*
 * Groups two floats, two ints and five Vec2 objects; the vectors are created once with the holder,
 * and their final fields are never reassigned.
 */
package com.privetra.support;

import org.jbox2d.common.Vec2;

public final class ContactPointData {
    public float offset;
    public float radius;

    public int count;
    public int index;
    public final Vec2 tmpA = new Vec2();
    public final Vec2 tmpB = new Vec2();
    public final Vec2 tmpC = new Vec2();
    public final Vec2 tmpD = new Vec2();
    public final Vec2 tmpE = new Vec2();
}
