/*
 * Holds the data for one body: two bounding boxes, a center, rotation, friction and restitution, a
 * link to the next body, a fixture proxy array with its count, and mass settings.
 */
package com.privetra.support;

import org.jbox2d.common.Vec2;

public final class Body {

    public final CostMetric sweepA = new CostMetric();
    public final CostMetric sweepB = new CostMetric();
    public final Vec2 center = new Vec2();
    
    public float rotation;
    public float friction;

    public float restitution;

    public BodyNode shape = null;

    public Body next = null;

    public FixtureProxy[] fixtures = null;
    public int fixtureCount = 0;

    public ShapeWrapper contactList = null;

    public final RangeSettings mass;
    
    public Body() {
        mass = new RangeSettings();
    }

}
