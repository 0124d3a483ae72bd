/*
 * Shares one Random for bounded integer draws.
 */
package com.privetra.support;

import java.util.Random;

public abstract class RandomUtil {
    public static final Random RANDOM = new Random();

    public static int nextInt(int i) {
        return RANDOM.nextInt(i);
    }

    public static int nextIntInRange(int minInclusive, int maxExclusive) {
        // The bounds may come in either order: (5, 2) draws nextInt(3) + 2, giving 2 to 4. Equal
        // bounds call nextInt(0), which throws.
        int i = Math.min(minInclusive, maxExclusive);
        return RANDOM.nextInt(Math.abs(minInclusive - maxExclusive)) + i;
    }
}
