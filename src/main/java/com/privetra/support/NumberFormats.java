package com.privetra.support;

/**
 * A flag read where the compiled code touches this class; no value other than 0 is set.
 */
public abstract class NumberFormats {
    public static int mode;
}
