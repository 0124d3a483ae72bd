package org.jbox2d.collision;

import com.privetra.support.ComponentContext;
import com.privetra.support.FloatIntPair;
import com.privetra.support.NullShape;
import com.privetra.support.PolygonShape;

import org.greenrobot.eventbus.NoSubscriberEvent;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;

/**
 * The collision helper of a ComponentContext: the face search and segment clipping that polygon
 * contacts need, plus scratch objects the contacts reuse on every step. Clip vertices are type 22
 * NoSubscriberEvents (a Vec2 in value, a ContactID in extra). One instance serves one world at a
 * time.
 */
public final class l {
    /**
     * Scratch vectors. PolygonCircleContact takes I, Ill, III, lIll and l; PolygonContact takes
     * lIl, llI, lI, ll, II and IlI.
     */
    public final Vec2 I = new Vec2();
    public final Vec2 II = new Vec2();
    public final Vec2 III = new Vec2();
    public final Vec2 Ill = new Vec2();
    public final Vec2 IlI = new Vec2();
    public final Vec2 l = new Vec2();
    public final Vec2 lI = new Vec2();
    public final Vec2 lIl = new Vec2();
    public final Vec2 lIll = new Vec2();
    public final Vec2 ll = new Vec2();
    public final Vec2 llI = new Vec2();
    /**
     * Shared scratch vector for a distance test.
     */
    public static final Vec2 IlIl = new Vec2();
    /**
     * Face search results for A against B and B against A.
     */
    public final FloatIntPair I_3 = new FloatIntPair();
    public final FloatIntPair l_3 = new FloatIntPair();
    /**
     * The incident edge, and the edge after clipping to the first and the second side plane.
     */
    public final NoSubscriberEvent[] I_4 = {new NoSubscriberEvent(22), new NoSubscriberEvent(22)};
    public final NoSubscriberEvent[] l_4 = {new NoSubscriberEvent(22), new NoSubscriberEvent(22)};
    public final NoSubscriberEvent[] Il_2 = {new NoSubscriberEvent(22), new NoSubscriberEvent(22)};
    /**
     * Feature id being built for a contact point.
     */
    public final ContactID I_5 = new ContactID();
    public final ComponentContext pool;

    public l(ComponentContext pool) {
        this.pool = pool;
    }

    /**
     * Finds the face of poly1 that poly2 lies farthest outside of. For each face the vertex of
     * poly2 deepest along the face normal is measured from the face, everything in world space.
     * results.value gets the largest of these distances (negative while the polygons overlap) and
     * results.index the face it belongs to; on a tie the lower face wins.
     */
    public final void Il(FloatIntPair results, PolygonShape poly1, Transform xf1, PolygonShape poly2, Transform xf2) {
        Rot q1 = xf1.q;
        Rot q2 = xf2.q;
        int bestFace = 0;
        float bestSeparation = -Float.MAX_VALUE;
        for (int i = 0; i < poly1.count; i++) {
            Vec2 normal = poly1.normals[i];
            Vec2 vertex = poly1.vertices[i];
            float nx = q1.c * normal.x - q1.s * normal.y;
            float ny = q1.s * normal.x + q1.c * normal.y;
            float vx = q1.c * vertex.x - q1.s * vertex.y + xf1.p.x;
            float vy = q1.s * vertex.x + q1.c * vertex.y + xf1.p.y;
            float deepest = Float.MAX_VALUE;
            for (int j = 0; j < poly2.count; j++) {
                Vec2 other = poly2.vertices[j];
                float wx = q2.c * other.x - q2.s * other.y + xf2.p.x;
                float wy = q2.s * other.x + q2.c * other.y + xf2.p.y;
                float distance = nx * (wx - vx) + ny * (wy - vy);
                if (distance < deepest) {
                    deepest = distance;
                }
            }
            if (deepest > bestSeparation) {
                bestSeparation = deepest;
                bestFace = i;
            }
        }
        results.value = bestSeparation;
        results.index = bestFace;
    }

    /**
     * Edge A against polygon B, the test ColorItem asks for. This copy's edge shape, NullShape, is
     * abstract, has no subclass and keeps no vertices, so there is never an edge to test.
     */
    public final void collide(Manifold manifold, NullShape edgeA, Transform xfA, PolygonShape polygonB, Transform xfB) {
        throw new UnsupportedOperationException("NullShape keeps no vertices");
    }


    /**
     * Clips the segment vIn[0]-vIn[1] to the side of the line where dot(normal, v) is at most
     * offset. Ends on that side are copied to vOut. When the ends lie on both sides the crossing
     * point is added too; its id names vertexIndexA on A and vIn[0]'s vertex on B, as a vertex of
     * A cutting a face of B. Returns how many points vOut holds, 0 to 2.
     */
    public static int I(NoSubscriberEvent[] vOut, NoSubscriberEvent[] vIn, Vec2 normal, float offset, int vertexIndexA) {
        int count = 0;
        Vec2 v0 = (Vec2) vIn[0].value;
        Vec2 v1 = (Vec2) vIn[1].value;
        float distance0 = Vec2.dot(normal, v0) - offset;
        float distance1 = Vec2.dot(normal, v1) - offset;
        if (distance0 <= 0.0f) {
            vOut[count++].copyFrom(vIn[0]);
        }
        if (distance1 <= 0.0f) {
            vOut[count++].copyFrom(vIn[1]);
        }
        if (distance0 * distance1 < 0.0f) {
            // The ends lie on opposite sides, so at most one was copied and a slot is free.
            float t = distance0 / (distance0 - distance1);
            Vec2 point = (Vec2) vOut[count].value;
            point.x = v0.x + t * (v1.x - v0.x);
            point.y = v0.y + t * (v1.y - v0.y);
            ContactID id = (ContactID) vOut[count].extra;
            id.indexA = (byte) vertexIndexA;
            id.indexB = ((ContactID) vIn[0].extra).indexB;
            id.typeA = (byte) ContactID.Type.VERTEX.ordinal();
            id.typeB = (byte) ContactID.Type.FACE.ordinal();
            count++;
        }
        return count;
    }
}
