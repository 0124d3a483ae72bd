package com.privetra.support;

/**
 * ObjectPool of one kind of jbox2d value: 0 Mat22, 1 CostMetric, 2 Rot, 3 Mat33, 4 Vec2, anything
 * else Vec3.
 */
public final class ClassCacheStrategy extends ObjectPool {
    public final int kind;

    public ClassCacheStrategy(int kind) {
        super(kind);
        this.kind = kind;
    }
}
