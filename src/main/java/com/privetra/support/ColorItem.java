/*
 * A contact type whose evaluate step hands the manifold, both transforms and the two bodies'
 * contact lists (cast to NullShape and PolygonShape) to the collider of the owning
 * ComponentContext.
 */
package com.privetra.support;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

public final class ColorItem extends Contact {
    public ColorItem(ComponentContext pool) {
        super(pool);
    }

    @Override
    public final void init(Body bodyA, int indexA, Body bodyB, int indexB) {
        super.init(bodyA, indexA, bodyB, indexB);
    }

    @Override
    public final void evaluate(Manifold manifold, Transform xfA, Transform xfB) {
        ((ComponentContext) owner).collider.collide(manifold, (NullShape) bodyA.contactList, xfA, (PolygonShape) bodyB.contactList, xfB);

    }
}
