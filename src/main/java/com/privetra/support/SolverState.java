package com.privetra.support;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;

public final class SolverState {
    /**
     * Every slot is filled in the constructor, so no entry is ever null.
     */
    public final BodyState2[] contacts = new BodyState2[MathConstants.SMALL_INT];

    public int contactCount;
    public int indexA;
    public int indexB;
    public int contactIndex;

    public float friction;
    public float restitution;
    public float gravity;
    public float massA;
    public float massB;

    public float angularVel;
    /**
     * The temp objects are final and preallocated, so they are overwritten in place and never
     * replaced.
     */
    public final Vec2 tempVec = new Vec2();
    public final Mat22 tempMat = new Mat22();
    public final Mat22 tempMat2 = new Mat22();

    public SolverState() {
        for (int i = 0; i < contacts.length; i++) {
            contacts[i] = new BodyState2();
        }
    }

}
