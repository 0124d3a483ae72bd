/*
 * Stores an angle, position, velocity and force vectors, flags and an index; copyFrom overwrites
 * all six fields from another instance.
 */
package com.privetra.support;

import org.jbox2d.common.Vec2;

public final class BodyState3 {

    public float angle;
    public final Vec2 position = new Vec2();
    public final Vec2 velocity = new Vec2();
    public final Vec2 force = new Vec2();

    public int flags;
    public int index;

    public final void copyFrom(BodyState3 other) {
        Vec2 pos = other.position;
        // Vec2.set copies x and y, so the two instances never end up sharing vectors.
        position.set(pos);
        velocity.set(other.velocity);
        force.set(other.force);
        angle = other.angle;
        flags = other.flags;
        index = other.index;
    }


}
