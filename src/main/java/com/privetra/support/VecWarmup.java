/*
 * Its constructor creates two jbox2d Vec2 objects and keeps neither.
 */
package com.privetra.support;

import org.jbox2d.common.Vec2;

public final class VecWarmup {
    public VecWarmup() {
        new Vec2();
        new Vec2();
    }
}
