/*
 * Checks StackBlurTask against two images with known answers: a uniform fill must come back
 * unchanged at every tested radius, and a single bright pixel must spread to nearby pixels but not
 * past the radius. Both tests go through blur, which runs the task on the array in place.
 */
package com.privetra.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class StackBlurTablesTest {

    /**
     * Runs the task twice on the same array, with last argument 1 and then 2. The lone-point test
     * ignores the return value and reads pixels afterwards, so it relies on the task writing into
     * the array it is given.
     */
    private static int[] blur(int[] pixels, int width, int height, int radius) {
        new StackBlurTask(pixels, width, height, radius, 1, 0, 1).call();
        new StackBlurTask(pixels, width, height, radius, 1, 0, 2).call();
        return pixels;
    }

    @Test
    public void aFlatColourKeepsItsExactValueAtEveryRadius() {
        // Runs from small radii up to StackBlurTables.MAX_RADIUS, which is far wider than the 12
        // by 9 image, so edge handling at large radii is covered too.
        for (int radius : new int[]{1, 2, 7, 60, StackBlurTables.MAX_RADIUS}) {
            int[] pixels = new int[12 * 9];
            Arrays.fill(pixels, 0xFFFFC080);
            int[] expected = pixels.clone();

            assertArrayEquals("radius " + radius, expected, blur(pixels, 12, 9, radius));
        }
    }

    @Test
    public void aLonePointSpreadsToItsNeighbours() {
        int[] pixels = new int[9 * 9];
        Arrays.fill(pixels, 0xFF000000);
        // Index 4 * 9 + 4 = 40 is the centre of the 9 by 9 image.
        pixels[4 * 9 + 4] = 0xFFFFFFFF;

        blur(pixels, 9, 9, 2);

        int centre = pixels[4 * 9 + 4] & 0xFF;
        int beside = pixels[4 * 9 + 5] & 0xFF;
        // Only the low byte of each pixel is read. With radius 2, the centre must lose brightness
        // and its right neighbour (index 41) must gain some, but stay darker than the centre.
        assertTrue(centre < 255 && beside > 0 && beside < centre);
        // Pixel 0 is four rows and four columns from the centre, beyond radius 2, so it must stay
        // at 0.
        assertEquals(0, pixels[0] & 0xFF);
    }
}
