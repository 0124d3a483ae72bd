/*
 * Attribute id arrays for obtainStyledAttributes; MaxCharEdit reads singleAttrs, whose only entry
 * is at index 0.
 */
package com.privetra.w.input;

public final class R$styleable {
    public static final int[] attrs = new int[]{2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376,
            2130969377, 2130969378, 2130969379};
    public static final int[] singleAttrs = new int[]{2130969092};
}
