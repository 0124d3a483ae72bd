package com.privetra.support;

/**
 * A property that can be read through a listener. Declares no members.
 */
public interface ListenerSource {}
