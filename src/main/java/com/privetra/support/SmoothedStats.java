/*
 * Tracks the running min and max of a float stream, along with two exponential moving averages.
 */
package com.privetra.support;

public final class SmoothedStats {

	public float max;
	public float min;

	public float fastAverage;
	public float slowAverage;

	public float previous;

	public SmoothedStats() {
		// Extremes start at opposite ends, so the first update sets both.
		min = Float.MAX_VALUE;
		max = -Float.MAX_VALUE;
	}

	public void update(float v) {
		// fastAverage weights each sample 0.05 and slowAverage 0.2; both start at 0, so a first
		// sample of 10 gives 0.5 and 2.0.
		fastAverage = fastAverage * 0.95f + v * 0.05f;
		slowAverage = slowAverage * 0.8f + v * 0.2f;
		min = FastMath.min(v, min);
		max = v > max ? v : max;
	}

	@Override
	public String toString() {
		return String.format("%.2f (%.2f) [%.2f,%.2f]", slowAverage, fastAverage, min, max);
	}
}
