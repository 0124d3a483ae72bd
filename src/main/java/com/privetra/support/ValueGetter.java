package com.privetra.support;

/**
 * A value worked out when it is read rather than stored.
 */
public interface ValueGetter {
    Object get();
}
