/*
 * Mutable position and velocity state, with velocity held in a jbox2d Vec2. The copy constructor
 * and clone give the copy its own velocity vector, so changing a copy's velocity does not affect
 * the original.
 */
package com.privetra.support;

import org.jbox2d.common.Vec2;

public final class PhysicsState {

    /**
     * Starts at the origin with a zero velocity vector.
     */
    public PhysicsState() {
        this.positionX = 0.0F;
        this.positionY = 0.0F;
        this.velocity = new Vec2();
    }

    public PhysicsState(PhysicsState other) {
        this.positionY = other.positionY;
        this.positionX = other.positionX;
        // Vec2.clone makes a new vector, so the two states do not share velocity.
        this.velocity = other.velocity.clone();
    }

    @Override
    public final Object clone() {
        return new PhysicsState(this);
    }

    public float positionX;
    public float positionY;
    public final Vec2 velocity;
}
