package com.privetra.support;

/**
 * A property that can be written through a listener. Declares no members.
 */
public interface ListenerTarget {}
