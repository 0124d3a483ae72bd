package com.privetra.support;

/**
 * For each blur radius 0 to 254, a multiplier and a right shift that together divide a weighted
 * sum by its total weight (radius + 1)^2. The multiplier is rounded up, so a flat colour keeps its
 * exact value.
 */
public final class StackBlurTables {
    public static final int MAX_RADIUS = 254;
    public static final short[] MUL_TABLE = new short[MAX_RADIUS + 1];
    public static final int[] SHR_TABLE = new int[MAX_RADIUS + 1];

    static {
        for (int radius = 0; radius <= MAX_RADIUS; radius++) {
            long weight = (long) (radius + 1) * (radius + 1);
            // The largest shift whose multiplier stays within 512 keeps the most precision:
            // radius 2 gives 456 >> 12.
            int shift = 0;
            while (((1L << (shift + 1)) + weight - 1) / weight <= 512) {
                shift++;
            }
            SHR_TABLE[radius] = shift;
            MUL_TABLE[radius] = (short) (((1L << shift) + weight - 1) / weight);
        }
    }

    private StackBlurTables() {
    }
}
