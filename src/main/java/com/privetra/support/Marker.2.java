package com.privetra.support;

/**
 * Declares no members; only a type tag.
 */
public interface Marker {
}
