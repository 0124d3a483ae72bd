package com.privetra.support;

/**
 * Marks a listener that observes a value.
 */
public interface Observer2 {
}
