/*
 * Approximate float math. Sine and cosine read a table built at class load, atan2 uses a rational
 * approximation, and abs, min and sqrt are small helpers. The table has MathConstants.LIMIT
 * entries spaced 0.00011 radians apart, and lookupSin maps any angle into it.
 */
package com.privetra.support;

public abstract class FastMath extends CrashReporter {

    public static final float[] SIN_TABLE = new float[MathConstants.LIMIT];

    static {
        for (int i = 0; i < MathConstants.LIMIT; i++) {
            // Entry i holds sin(i * 0.00011), so index n stands for the angle n * 0.00011.
            SIN_TABLE[i] = (float) Math.sin((float) i * 0.00011f);
        }
    }

    public static final float atan2(float f, float f2) {
        // On the vertical axis the result is pi/2 or -pi/2 by the sign of f, or 0 at the origin.
        if (f2 == 0.0f) {
            if (f > 0.0f) {
                return 1.5707964f;
            }
            if (f == 0.0f) {
                return 0.0f;
            }
            return -1.5707964f;
        }
        float ratio = f / f2;
        float abs = abs(ratio);
        // For |f/f2| < 1 this uses z / (1 + 0.28 z^2); e.g. f = 1, f2 = 2 gives 0.5 / 1.07 ≈
        // 0.467, against a true 0.4636.
        if (abs < 1.0f) {
            float atan = ratio / (1.0f + (0.28f * ratio * ratio));
            // In the left half-plane the angle is moved by pi into the quadrant given by the sign
            // of f.
            if (f2 < 0.0f) {
                if (f < 0.0f) {
                    return atan - 3.1415927f;
                }
                return atan + 3.1415927f;
            }
            return atan;
        }
        // For |z| >= 1 this uses pi/2 - z / (z^2 + 0.28).
        float atan = 1.5707964f - (ratio / ((ratio * ratio) + 0.28f));
        if (f < 0.0f) {
            return atan - 3.1415927f;
        }
        return atan;
    }

    public static final float cos(float f) {
        // Uses cos(x) = sin(pi/2 - x), so it shares the table and its accuracy.
        return lookupSin(1.5707964f - f);
    }

    public static final float sin(float f) {
        return lookupSin(f);
    }

    public static final float lookupSin(float f) {
        // Java % keeps the dividend's sign, so negative angles are shifted up into [0, 2pi).
        float f2 = f % 6.2831855f;
        if (f2 < 0.0f) {
            f2 += 6.2831855f;
        }
        int i = MathConstants.LIMIT;
        // Adding 0.5 and truncating rounds to the nearest table index.
        float f3 = ((f2 / 0.00011f) + 0.5f);
        i = (int) f3;
        if (f3 < i) {
            i--;
        }
        // The index is wrapped modulo LIMIT before the lookup.
        return SIN_TABLE[i % MathConstants.LIMIT];
    }

    public static final float abs(float f) {
        return f > 0.0f ? f : -f;
    }

    public static final float min(float f, float f2) {
        return f < f2 ? f : f2;
    }

    public static final float sqrt(float f) {
        // Computes the exact square root via StrictMath, then narrows it to float.
        return (float) StrictMath.sqrt((double) f);
    }
}
