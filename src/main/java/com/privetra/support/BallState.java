/*
 * Mutable physics ball data, whose final position and color objects are updated in place rather
 * than replaced.
 */
package com.privetra.support;

import org.jbox2d.common.Vec2;

public final class BallState {
    public float radius = 0.0f;
    public float speed = 0.0f;
    public final Vec2 position = new Vec2();
    public final ByteColor color = new ByteColor();
}
