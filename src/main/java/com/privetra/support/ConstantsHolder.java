/*
 * Holds one ConcurrentCache, created when the class loads and shared by every user.
 */
package com.privetra.support;

public abstract class ConstantsHolder {
	public static final ConcurrentCache cache = new ConcurrentCache();
}
