package com.privetra.support;

public final class FloatBounds {

	public int activePointer;

	public int minDistance;

	public float x0;

	public float y0;

	public float x1;

	public float y1;

	public int maxCount;

	public float pivotX;

	public float pivotY;

	public float scaleX;

	public float scaleY;

	public FloatBounds() {
		// Defaults are pointer -1, minDistance Integer.MAX_VALUE and maxCount 1; the floats start
		// at zero.
		activePointer = -1;
		minDistance = Integer.MAX_VALUE;
		maxCount = 1;
	}
}
