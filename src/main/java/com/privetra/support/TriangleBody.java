/*
 * Holds up to three nodes and uses state as the number in use, 0 to 3. getPosition and computeArea
 * choose their formula from that count and do their arithmetic in the preallocated tmp vectors, so
 * the nodes' own vectors are left unchanged, but one instance should not be used from two threads
 * at once.
 */
package com.privetra.support;

import org.jbox2d.common.Vec2;

public final class TriangleBody {
    public final Vec2 tmpA, tmpB, tmpC, tmpD, tmpE, tmpF, tmpG, tmpH, tmpI, tmpJ;
    public int state;
    public final BodyState3 nodeA = new BodyState3();
    public final BodyState3 nodeB = new BodyState3();
    public final BodyState3 nodeC = new BodyState3();
    /**
     * 顶点。
     */
    public final BodyState3[] nodes = new BodyState3[]{nodeA, nodeB, nodeC};

    public TriangleBody(PhysicsScratch physicsScratch) {
        tmpA = new Vec2();
        tmpB = new Vec2();
        tmpC = new Vec2();
        tmpD = new Vec2();
        tmpE = new Vec2();
        tmpF = new Vec2();
        tmpG = new Vec2();
        tmpH = new Vec2();
        tmpI = new Vec2();
        tmpJ = new Vec2();
    }

    public final void getPosition(Vec2 out) {
        // Count 1 copies the first node's force; count 2 returns the sum of each node's force
        // scaled by its angle; 0, 3 and any other count give zero.
        int count = state;
        if (count != 0) {
            BodyState3 first = nodeA;
            if (count != 1) {
                if (count != 2) {
                    if (count != 3) {
                        out.setZero();
                        return;
                    }

                    out.setZero();
                    return;
                }

                // Example: forces (2,0) and (0,4) with angles 0.5 and 0.25 give (1,0) plus (0,1),
                // so out becomes (1,1).
                Vec2 force = nodeB.force;
                Vec2 scaled = tmpC;
                scaled.set(force).mulLocal(nodeB.angle);
                force = first.force;
                Vec2 sum = tmpB;
                sum.set(force).mulLocal(first.angle).addLocal(scaled);
                out.set(sum);
                return;
            }
            out.set(first.force);
            return;
        }

        out.setZero();
    }

    /**
     * Distance between the two nodes, or the cross product of the two edges from the first node.
     */
    public final float computeArea() {
        int count = state;
        if (count != 0 && count != 1) {
            BodyState3 second = nodeB;
            BodyState3 first = nodeA;
            if (count != 2) {
                if (count != 3) {
                    return 0.0F;
                }

                // Example: nodes at (0,0), (2,0) and (0,3) give edges (2,0) and (0,3), whose cross
                // product 2*3 - 0*0 = 6 is twice the triangle's signed area.
                Vec2 point = second.force;
                Vec2 edgeB = tmpD;
                edgeB.set(point).subLocal(first.force);
                point = nodeC.force;
                Vec2 edgeC = tmpE;
                edgeC.set(point).subLocal(first.force);
                return Vec2.cross(edgeB, edgeC);
            }

            Vec2 from = first.force;
            Vec2 to = second.force;
            float[] table = FastMath.SIN_TABLE;

            // Example: nodes at (0,0) and (3,4) give dx -3, dy -4 and a squared length of 25,
            // which is passed to FastMath.sqrt.
            float dx = from.x - to.x;
            float dy = from.y - to.y;
            return FastMath.sqrt(dy * dy + dx * dx);
        }

        return 0.0F;
    }

}
