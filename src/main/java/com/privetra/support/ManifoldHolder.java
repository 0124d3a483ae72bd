/*
 * Exposes one empty jbox2d WorldManifold instance through a static field.
 */
package com.privetra.support;

import org.jbox2d.collision.WorldManifold;

public abstract class ManifoldHolder {

    public static final WorldManifold EMPTY_MANIFOLD = new WorldManifold();
}
