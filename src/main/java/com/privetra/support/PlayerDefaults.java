package com.privetra.support;

/**
 * Flags read where the compiled code touches the player classes; no value other than 0 is set.
 */
public abstract class PlayerDefaults {
    public static int DEFAULT_FLAG;
    public static int FLAGS;
}
