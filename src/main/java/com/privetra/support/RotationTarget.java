package com.privetra.support;

/**
 * A view that OrientationTracker turns with the device; it must be a FloatingIconView.
 */
public interface RotationTarget {
}
