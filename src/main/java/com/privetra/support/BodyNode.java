package com.privetra.support;

import org.jbox2d.common.Sweep;
import org.jbox2d.common.Transform;
import org.jbox2d.dynamics.BodyType;

/**
 * The body that fixtures (Body) hang on: its kind, where it is, how it moves, whether it sleeps,
 * and the head of its contact edge list.
 */
public final class BodyNode {
    public BodyType bodyType = BodyType.STATIC;
    public final Transform transform = new Transform();
    public final Sweep sweep = new Sweep();
    public ContactEdge pairHead;
    public boolean awake = true;
    public float sleepTime;

    /**
     * Waking or putting to sleep restarts the sleep clock.
     */
    public final void setAwake(boolean awake) {
        this.awake = awake;
        sleepTime = 0.0f;
    }
}
