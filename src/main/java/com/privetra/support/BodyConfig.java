/*
 * Mutable holder of jbox2d body settings: position and velocity start as zero vectors, and the
 * body type, which defaults to STATIC, is the only field that can be reassigned.
 */
package com.privetra.support;

import androidx.annotation.NonNull;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;

public final class BodyConfig {
	public final boolean allowSleep = true;
	public final boolean enabled = true;
	@NonNull public final Vec2 position = new Vec2();
	@NonNull public final Vec2 velocity = new Vec2();
	public BodyType bodyType = BodyType.STATIC;
	public final boolean fixedRotation = true;
	public final float density = 1.f;
}
