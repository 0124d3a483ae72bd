/*
 * Exercises BlurHashDecoder.decode in two ways: a hash whose only AC component is zero must fill
 * every pixel with its DC colour, and malformed input must come back as null instead of a bitmap.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlurHashDecoderTest {

    @Test
    public void decodesTheAverageColourOfAFlatHash() {
        // 2 x 1 components, DC #336699 ("5?}k"), the one AC component zero ("fQ" = 9, 9, 9)
        final Bitmap bitmap = BlurHashDecoder.INSTANCE.decode("105?}kfQ", 4, 3);

        assertEquals(4, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        // With nothing but the DC term, opposite corners (0, 0) and (3, 2) both hold the average
        // colour, fully opaque.
        assertEquals(0xFF336699, bitmap.getPixel(0, 0));
        assertEquals(0xFF336699, bitmap.getPixel(3, 2));
    }

    @Test
    public void refusesAHashWhoseLengthDoesNotMatchItsGrid() {
        // One character more than a 2 x 1 grid calls for makes the length wrong, so decode returns
        // null. A null hash also gives null rather than throwing.
        assertNull(BlurHashDecoder.INSTANCE.decode("105?}kfQf", 4, 3));
        assertNull(BlurHashDecoder.INSTANCE.decode(null, 4, 3));
    }
}
