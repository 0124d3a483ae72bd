/*
 * Empty abstract base class with no members, so subclasses inherit no state or behavior from it.
 */
package com.privetra.support;

public abstract class AbstractMarker {
}
