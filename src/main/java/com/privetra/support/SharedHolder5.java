package com.privetra.support;

/**
 * The session that the entry screen fills when another app opens it with an appKey.
 */
public final class SharedHolder5 {
    public static final LocalUserSession defaultSession = new LocalUserSession();
}
