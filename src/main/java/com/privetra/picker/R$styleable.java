/*
 * Holds one array of seven attribute IDs, filled in the static block.
 */
package com.privetra.picker;

public final class R$styleable
{
    public static final int[] ATTRS;

    static
    {
        int[] attrs = new int[] { 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805};
        ATTRS = attrs;
    }
}
