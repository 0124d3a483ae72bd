/*
 * Holds per-instance state tied to a jbox2d World: int counters starting at 0, three final factors
 * fixed at 1.0, a CostMetric pool, a ResultHolder and four NoSubscriberEvent containers. Every
 * field is assigned in the constructor except vertices.
 */
package com.privetra.support;

import com.privetra.localoger.Sp;

import org.greenrobot.eventbus.NoSubscriberEvent;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.World;

public final class ShapeState {
    /**
     * Starts null, because the constructor never assigns it.
     */
    public Vec2[] vertices;
    /**
     * Each instance gets its own CostMetric, created with the field.
     */
    public final CostMetric pool = new CostMetric();
    public final NoSubscriberEvent eventQueue;
    public final ResultHolder resultHolder;
    public final World world;
    public int contactCount;
    public final float scale;
    public final float spacing;
    public final float gravityScale;
    public int stepCount;
    public int islandIndex;
    public int segmentCount;
    public int bodyCount;
    public int jointCount;
    public int contactIndex;
    public final Sp prefs;
    public final NoSubscriberEvent pointEvents;
    public final NoSubscriberEvent normalEvents;
    public final NoSubscriberEvent mimeEvents;

    /**
     * All int counters start at 0. scale, spacing and gravityScale are final at 1.0, so they
     * cannot vary after construction.
     */
    public ShapeState(World world) {
        new Vec2();
        new Vec2();
        new Vec2();
        new Transform();
        new Transform();
        new Vec2();
        new Vec2();
        // eventQueue is built with 25 and resultHolder with 2. Further down, pointEvents and
        // normalEvents take Vec2.class and mimeEvents takes ActivityUtil.class.
        this.eventQueue = new NoSubscriberEvent(25);
        this.resultHolder = new ResultHolder(2);
        new Vec2();
        new Rot();
        new Transform();
        new Transform();
        this.world = world;
        this.contactCount = 0;
        this.scale = 1.0f;
        this.spacing = 1.0f;
        this.gravityScale = 1.0f;
        this.stepCount = 0;
        this.islandIndex = 0;
        this.segmentCount = 0;

        this.bodyCount = 0;
        this.jointCount = 0;
        this.contactIndex = 0;
        this.prefs = new Sp(3);
        this.pointEvents = new NoSubscriberEvent(Vec2.class);
        this.normalEvents = new NoSubscriberEvent(Vec2.class);
        this.mimeEvents = new NoSubscriberEvent(ActivityUtil.class);
    }
}
