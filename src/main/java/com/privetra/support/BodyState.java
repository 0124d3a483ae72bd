/*
 * Mutable holder for current and previous transforms and sweeps, plus an alpha value, each
 * preallocated with the instance.
 */
package com.privetra.support;

import org.jbox2d.common.Sweep;

public final class BodyState {
    public float alpha;
    public final PolygonSupport xf = new PolygonSupport();
    public final PolygonSupport xf0 = new PolygonSupport();
    public final Sweep sweep0 = new Sweep();
    public final Sweep sweep = new Sweep();
}
