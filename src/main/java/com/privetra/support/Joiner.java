package com.privetra.support;

/**
 * Constant read once a batch of background jobs has been started.
 */
public abstract class Joiner {
    public static final int ZERO = 0;
}
