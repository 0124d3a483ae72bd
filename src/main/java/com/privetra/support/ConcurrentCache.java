/*
 * Holds one ConcurrentHashMap, created with the object, that threads can share without external
 * locking.
 */
package com.privetra.support;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentCache {
    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}
