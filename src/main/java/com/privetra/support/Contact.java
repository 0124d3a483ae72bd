/*
 * Base for a physics contact between two bodies, built on jbox2d manifold types and linked into
 * lists through prev and next plus one edge per body. init resets the contact for a new pair and
 * mixes the material values. update recomputes the manifold each step through the subclass's
 * evaluate and carries impulses over between matching points. It also wakes both bodies when
 * touching starts or stops.
 */
package com.privetra.support;

import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.ManifoldPoint;
import org.jbox2d.common.MathUtils;
import org.jbox2d.common.Transform;

/* Contact抽象 */
public abstract class Contact {
	public float density;
	public int flags;
	public Contact next;
	public float friction;
	public int indexB;
	public float radius;
	public int indexA;
	public Contact prev;
	public float restitution;
	public ContactEdge nodeA;
	public ContactEdge nodeB;
    /**
     * During update, manifold keeps a copy of the previous step's points. evaluate writes the
     * fresh result into oldManifold, so after update oldManifold is the current one.
     */
    public final Manifold manifold;
	public Body bodyA;
	public Body bodyB;
    public final Manifold oldManifold;
	public final Marker2 owner;

	public Contact(final Marker2 contactManager) {
		nodeA = null;
		nodeB = null;
		manifold = new Manifold();
		bodyA = null;
		bodyB = null;
		nodeA = new ContactEdge();
		nodeB = new ContactEdge();
		oldManifold = new Manifold();
		owner = contactManager;
	}

	public abstract void evaluate(Manifold oldManifold, Transform xfA, Transform xfB);

	public final void update() {
		// Snapshot oldManifold into manifold first, because evaluate overwrites oldManifold with
		// new points.
		Manifold tmp = manifold;
        int i = 0;
        ManifoldPoint localPointA;
        ManifoldPoint localPointB;
        while (true) {
            Manifold source = oldManifold;
            if (i >= source.pointCount) {
                break;
            }
            localPointA = tmp.points[i];
            localPointB = source.points[i];
            localPointA.localPoint.set(localPointB.localPoint);
            localPointA.normalImpulse = localPointB.normalImpulse;
            localPointA.tangentImpulse = localPointB.tangentImpulse;
            localPointA.id.set(localPointB.id);
            i++;
        }
        tmp.type = oldManifold.type;
        tmp.localNormal.set(oldManifold.localNormal);
        tmp.localPoint.set(oldManifold.localPoint);
        tmp.pointCount = oldManifold.pointCount;

		// flag 4: enabled, flag 2: touching
		int oldCount = ((flags |= 4) & 2) == 2 ? 1 : 0;
        BodyNode bodyA = this.bodyA.shape;
        BodyNode bodyB = this.bodyB.shape;
        evaluate(oldManifold, bodyA.transform, bodyB.transform);
        Manifold cr2 = oldManifold;
        // newCount is 1 when evaluate found any point. oldCount, taken above, is 1 when the
        // touching flag 2 was already set.
        int newCount = cr2.pointCount > 0 ? 1 : 0;
        int i2 = 0;
        while (i2 < cr2.pointCount) {
            localPointA = cr2.points[i2];
            localPointA.normalImpulse = 0.0f;
            localPointA.tangentImpulse = 0.0f;
            // Matching ids carry the previous impulses to the same point, and unmatched points
            // start at zero. Example: ids {7, 9} before and {9, 12} now give 9 its old impulses
            // and 12 zero.
            for (int j = 0; j < tmp.pointCount; j++) {
                localPointB = tmp.points[j];
                if ((localPointB.id.getKey() == localPointA.id.getKey() ? 1 : 0) != 0) {
                    localPointA.normalImpulse = localPointB.normalImpulse;
                    localPointA.tangentImpulse = localPointB.tangentImpulse;
                    break;
                }
            }
            i2 += 1;
        }
        // Both bodies wake only when the touching state flips, for example from no points to some.
        if (newCount != oldCount) {
            bodyA.setAwake(true);
            bodyB.setAwake(true);
        }
        if (newCount != 0) {
            flags |= 2;
        } else {
            flags &= ~2;
        }
    }

	/**
	 * Resets the contact for a new pair: flags become 4 (enabled, not touching), both edges are
	 * cleared, and oldManifold starts empty so the first update sees no prior points.
	 */
	public void init(Body fixtureA, int indexA, Body fixtureB, int indexB) {
		flags = 4;
		bodyA = fixtureA;
		bodyB = fixtureB;
		this.indexA = indexA;
		this.indexB = indexB;
		oldManifold.pointCount = 0;
		next = null;
		prev = null;
		ContactEdge edgeA = nodeA;
		edgeA.other = null;
		edgeA.contact = null;
		edgeA.prev = null;
		edgeA.next = null;
		ContactEdge edgeB = nodeB;
		edgeB.other = null;
		edgeB.contact = null;
		edgeB.prev = null;
		edgeB.next = null;
		density = 0.0f;
		// Friction is the geometric mean: 0.4 and 0.9 give sqrt(0.36) = 0.6, and a zero on either
		// side gives 0.
		friction = MathUtils.sqrt(fixtureA.friction * fixtureB.friction);
		float restitutionA = fixtureA.restitution;
		float restitutionB = fixtureB.restitution;
		// Restitution takes the larger of the two, so 0.2 and 0.5 give 0.5.
		restitution = !(restitutionA > restitutionB) ? restitutionB : restitutionA;
	}
}
