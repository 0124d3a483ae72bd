package com.privetra.support;

/**
 * A pan-and-zoom effect for a KenBurns view. Declares no members.
 */
public interface MotionEffect {}
