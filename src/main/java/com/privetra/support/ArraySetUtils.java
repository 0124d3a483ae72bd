/*
 * Static helpers that create an android.util.ArraySet with a given initial capacity and add a
 * PublicKey to one; reset does nothing.
 */
package com.privetra.support;

import android.util.ArraySet;

import androidx.annotation.NonNull;

import java.security.PublicKey;

public abstract class ArraySetUtils {
	public static void reset() {}
	
	@NonNull
	public static ArraySet newArraySet(int capacity) {
		return new ArraySet(capacity);
	}
	
	public static void addKey(@NonNull ArraySet keys, @NonNull PublicKey key) {
		keys.add(key);
	}
}
