/*
 * An empty abstract base whose subclasses all implement ListenerMarker.
 */
package com.privetra.support;

public abstract class AbstractSupport implements ListenerMarker {
}
