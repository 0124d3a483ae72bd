package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.jbox2d.collision.Manifold;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhysicsContactsTest {

    /**
     * Circles of radius 1 and 2 whose centers are 2.5 apart touch in one point and wake both
     * bodies; moved 3.5 apart they part, and the contact is no longer touching.
     */
    @Test
    public void overlappingCirclesTouchInOnePointAndPartWhenMovedApart() {
        Body a = fixture(circle(1.0f), 0.0f, 0.0f);
        Body b = fixture(circle(2.0f), 2.5f, 0.0f);
        Contact contact = new CircleManifoldCollider(new Marker2() { });
        contact.init(a, 0, b, 0);
        a.shape.setAwake(false);
        b.shape.setAwake(false);

        contact.update();
        assertEquals(1, contact.oldManifold.pointCount);
        assertEquals(Manifold.ManifoldType.CIRCLES, contact.oldManifold.type);
        assertEquals(2, contact.flags & 2);
        assertTrue(a.shape.awake && b.shape.awake);

        b.shape.transform.p.set(3.5f, 0.0f);
        contact.update();
        assertEquals(0, contact.oldManifold.pointCount);
        assertEquals(0, contact.flags & 2);
    }

    /**
     * A circle of radius 0.5 beside the right face of a 2 by 2 box touches it on that face, with
     * the face's normal; past the corner and out of reach it does not touch.
     */
    @Test
    public void circleBesideABoxFaceTouchesItOnThatFace() {
        PolygonShape box = new PolygonShape();
        box.setAsBox(1.0f, 1.0f);
        Body a = fixture(box, 0.0f, 0.0f);
        Body b = fixture(circle(0.5f), 1.4f, 0.2f);
        Contact contact = new GradientItem(new Marker2() { });
        contact.init(a, 0, b, 0);

        contact.update();
        assertEquals(1, contact.oldManifold.pointCount);
        assertEquals(Manifold.ManifoldType.FACE_A, contact.oldManifold.type);
        assertEquals(1.0f, contact.oldManifold.localNormal.x, 1e-6f);
        assertEquals(0.0f, contact.oldManifold.localNormal.y, 1e-6f);

        b.shape.transform.p.set(1.4f, 1.4f);
        contact.update();
        assertEquals(0, contact.oldManifold.pointCount);
    }

    private static CircleShape circle(float radius) {
        CircleShape circle = new CircleShape();
        circle.density = radius;
        return circle;
    }

    private static Body fixture(ShapeWrapper shape, float x, float y) {
        Body fixture = new Body();
        fixture.shape = new BodyNode();
        fixture.shape.transform.p.set(x, y);
        fixture.contactList = shape;
        return fixture;
    }
}
