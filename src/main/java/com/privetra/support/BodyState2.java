/*
 * Plain mutable holder for a body's density, friction, restitution and damping values. Its
 * position and velocity vectors are created once and kept final.
 */
package com.privetra.support;

import org.jbox2d.common.Vec2;

public final class BodyState2 {
    public float angularDamping;
    public float density;
    public float friction;
    public float linearDamping;
    public final Vec2 position = new Vec2();
    public float restitution;
    public final Vec2 velocity = new Vec2();
}
