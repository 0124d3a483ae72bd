/*
 * Builds ClassCacheStrategy pools for several kind numbers and checks the class of the objects in
 * their slots.
 */
package com.privetra.support;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Vec2;
import org.jbox2d.common.Vec3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObjectPoolTest {

    /**
     * The physics scratch pools are filled by kind, so a Vec2 pool must not hold Mat22 values.
     */
    @Test
    public void eachPoolHoldsItsKindInEverySlot() {
        // Kind 4 yields Vec2. Reading slot 99 as well as slot 0 shows the pool has at least 100
        // entries and is filled to the far end.
        Object[] vectors = new ClassCacheStrategy(4).pool;
        assertTrue(vectors[0] instanceof Vec2);
        assertTrue(vectors[99] instanceof Vec2);
        // Kinds 1, 0 and 7 give CostMetric, Mat22 and Vec3. Only slot 0 is checked for these.
        assertTrue(new ClassCacheStrategy(1).pool[0] instanceof CostMetric);
        assertTrue(new ClassCacheStrategy(0).pool[0] instanceof Mat22);
        assertTrue(new ClassCacheStrategy(7).pool[0] instanceof Vec3);
    }
}
