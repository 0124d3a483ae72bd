package com.privetra.support;

public abstract class Throttles {
    /**
     * Shared by every login request.
     */
    public static final ThrottleGuard global = new ThrottleGuard();
}
