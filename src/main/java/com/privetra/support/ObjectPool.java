/*
 * Abstract pool that fills all 100 slots with new instances of the single type chosen by kind. The
 * slots get Mat22, CostMetric, Rot, Mat33 or Vec2 for kinds 0 to 4. index starts at 0, and scratch
 * has 10 empty slots.
 */
package com.privetra.support;

import org.jbox2d.common.Mat22;
import org.jbox2d.common.Mat33;
import org.jbox2d.common.Rot;
import org.jbox2d.common.Vec2;
import org.jbox2d.common.Vec3;

public abstract class ObjectPool {

	public final Object[] pool = new Object[100];
	public int index;
	public final Object[] scratch = new Object[10];

	public ObjectPool(int kind) {
		for (int i = 0; i < 100; i++) {
			// kind picks the type for all 100 slots, and anything above 4 gives Vec3.
			switch (kind) {
			case 0:
				pool[i] = new Mat22();
				break;
			case 1:
				pool[i] = new CostMetric();
				break;
			case 2:
				pool[i] = new Rot();
				break;
			case 3:
				pool[i] = new Mat33();
				break;
			case 4:
				pool[i] = new Vec2();
				break;
			default:
				pool[i] = new Vec3();
				break;
			}
		}
		index = 0;
	}
}
