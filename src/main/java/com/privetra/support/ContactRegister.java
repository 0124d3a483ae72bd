package com.privetra.support;

import org.jbox2d.collision.shapes.ShapeType;

/**
 * Which contact pool serves each pair of shape types, indexed by their ordinals. A null entry
 * means that pair never collides; flag false means the pool's contacts take the bodies in reverse
 * order.
 */
public final class ContactRegister {
    public final StateHolder[][] table = new StateHolder[ShapeType.values().length][ShapeType.values().length];
}
