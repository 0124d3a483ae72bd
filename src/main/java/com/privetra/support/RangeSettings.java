/*
 * Mutable range settings with defaults lower 1, upper 65535 and offset 0.
 */
package com.privetra.support;

public final class RangeSettings {
    public int lower = 1;
    public int upper = 65535;
    public int offset = 0;
}
