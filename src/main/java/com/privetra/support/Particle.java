/*
 * Places one particle at a start point from a bitmap, giving it a random scale, offset and spin,
 * and a size padded by a shared density value. Particles sort in ascending order.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Random;

public final class Particle implements Comparable {

    public final Bitmap bitmap;
    public final int startX;
    public final int startY;
    public int offsetX;
    public int offsetY;
    public float scale;
    public float spin;
    public Matrix transform;

    public int size;
    public final int order;

    public Particle(int i, int i2, Bitmap bitmap, int order) {
        this.bitmap = bitmap;
        this.startX = i;
        this.startY = i2;
        this.order = order;
        // With a null bitmap, the transform stays null and every random field stays zero.
        if (bitmap != null) {
            this.transform = new Matrix();
            this.transform.postTranslate((float) i, (float) i2);
            Random random = RandomUtil.RANDOM;
            // Random scale between 1 and 4
            this.scale = Math.abs(-3.0f) * random.nextFloat() + Math.min(1.0f, 4.0f);
            this.offsetX = RandomUtil.nextInt(bitmap.getWidth());
            this.offsetY = RandomUtil.nextInt(bitmap.getHeight());
            // The magnitude stays below 0.6, and a false coin flip makes it negative: a nextFloat
            // of 0.5 becomes -0.3.
            this.spin = random.nextFloat() * 0.6f * ((float) (!random.nextBoolean() ? -1 : 1));
            this.size = Math.max(bitmap.getWidth(), bitmap.getHeight());
            this.size += DensityUtil.pendingValue;
        }

    }

    @Override
    public final int compareTo(Object obj) {
        // Orders 2 and 5 compare as -3, which puts the lower order first.
        return this.order - ((Particle) obj).order;
    }
}
