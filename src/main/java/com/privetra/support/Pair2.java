/*
 * Immutable holder of two objects; the Throwable passed to the constructor is not stored.
 */
package com.privetra.support;

public final class Pair2 {
	public final Object first, second;
	
	public Pair2(Throwable t, Object first, Object second) {
		this.first = first;
		this.second = second;
	}
}
