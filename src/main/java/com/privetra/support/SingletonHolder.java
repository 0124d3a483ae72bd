/*
 * Holds one shared ShimmerAdBuilder, created when the class is first loaded.
 */
package com.privetra.support;

public abstract class SingletonHolder {

  public static final ShimmerAdBuilder CACHE = new ShimmerAdBuilder();
}
