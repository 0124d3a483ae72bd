package com.privetra.support;

public final class FloatBounds {

	public int color;

	public int minDistance;

	public float x;

	public float size;

	public float tailWidth;

	public float tailLength;

	public int direction;

	public float coreRadius;

	public float glowRadius;

	public float y;

	public float haloRadius;

	public FloatBounds() {
		// Defaults are color -1 (opaque white), minDistance Integer.MAX_VALUE and direction 1; the
		// floats start at zero.
		color = -1;
		minDistance = Integer.MAX_VALUE;
		direction = 1;
	}
}
