package com.privetra.support;

/**
 * Empty marker interface; implementing it adds no behavior.
 */
public interface Marker6 {
}
