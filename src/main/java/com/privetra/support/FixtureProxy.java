package com.privetra.support;

/**
 * A fixture's child as the broad phase sees it: the fixture, the child index and the child's box.
 */
public final class FixtureProxy {
    public final CostMetric costMetric = new CostMetric();
    public Body body;
    public int index;
}
