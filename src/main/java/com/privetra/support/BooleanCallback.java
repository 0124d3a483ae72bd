/*
 * Single-method callback that receives one boolean result, as DelayedCallback delivers it.
 */
package com.privetra.support;

public interface BooleanCallback {
	void onResult(boolean value);
}
