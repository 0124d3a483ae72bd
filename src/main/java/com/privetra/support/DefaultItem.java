package com.privetra.support;

import org.jbox2d.collision.Manifold;
import org.jbox2d.common.Transform;

/**
 * Contact for a chain (fixture A) and a polygon (fixture B), stage 6 of a ComponentContext. Like
 * CircleContact, its chain-and-circle sibling, it meets a shape kind this copy of the engine has no
 * class for.
 */
public final class DefaultItem extends Contact {
    public DefaultItem(Marker2 owner) {
        super(owner);
    }

    @Override
    public final void evaluate(Manifold manifold, Transform xfA, Transform xfB) {
        StringUtil.checkNotNullCast(this.bodyA.contactList);
        throw null;
    }
}
