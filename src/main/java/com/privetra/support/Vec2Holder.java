/*
 * Carries a Serializable payload and a scale that starts at 0. Each kind except 3 starts with a
 * new zero Vec2.
 */
package com.privetra.support;

import java.io.Serializable;

import org.jbox2d.common.Vec2;

public final class Vec2Holder {
    public Serializable data;
    public float scale;

    public Vec2Holder(int kind) {
        // kind 3 leaves data unset
        if (kind != 3) {
            this.data = new Vec2();
        }
    }
}
