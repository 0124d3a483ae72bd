package com.privetra.support;

/**
 * The gradient screen as the listener of its adapter. Declares no members.
 */
public interface GradientListener {}
