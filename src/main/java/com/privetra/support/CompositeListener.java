package com.privetra.support;

/**
 * The setter side of a reflected property. Declares no members.
 */
public interface CompositeListener {}
