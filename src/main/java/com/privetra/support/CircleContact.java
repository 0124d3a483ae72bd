/*
 * A contact subclass for circle shapes in the jbox2d-based physics code; the constructor hands its
 * argument to the Contact base class, and init forwards both bodies and their child indexes
 * unchanged to the base init.
 */
package com.privetra.support;

import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

public final class CircleContact extends Contact {

    public CircleContact(Marker2 argument) {
        super(argument);
        ShapeType type = ShapeType.CIRCLE;
        new Vec2();
        new Vec2();
        new Vec2();
        new Vec2();
        new Vec2();
    }

    @Override
    public final void evaluate(Manifold manifold, Transform xfA, Transform xfB) {
        StringUtil.checkNotNullCast(this.bodyA.contactList);
        throw null;
    }

    @Override
    public final void init(Body fixtureA, int childIndexA, Body fixtureB, int childIndexB) {
        super.init(fixtureA, childIndexA, fixtureB, childIndexB);

    }
}
