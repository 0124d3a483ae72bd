/*
 * Single-method test that accepts or rejects an integer index.
 */
package com.privetra.support;

public interface IndexPredicate {
	boolean accept(int index);
}
