package com.privetra.support;

/**
 * Declares no members.
 */
public interface Placeholder2 {}
