/*
 * Holds one shared TraceLogger, created when the class loads, for static access.
 */
package com.privetra.support;

public abstract class Holder {
  public static final TraceLogger instance = new TraceLogger();
}
