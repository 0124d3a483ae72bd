/*
 * Checks the table of blur-hash strings in BlurHashCodes against BlurHashDecoder under
 * Robolectric. Each string must decode to an 8 x 16 bitmap, and the pixel at (4, 8) of each must
 * differ from the same pixel of the string decoded just before it.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlurHashCodesTest {

    @Test
    public void everyCodeDecodesAndNeighboursDiffer() {
        // SavingColorful steps through 420 codes and decodes each at 8 x 16.
        assertEquals(420, BlurHashCodes.codes.length);
        // Starting at 0, a fully transparent black pixel, means the first code only has to decode
        // to some other value at (4, 8).
        int previous = 0;
        for (String code : BlurHashCodes.codes) {
            Bitmap bitmap = BlurHashDecoder.INSTANCE.decode(code, 8, 16);
            assertNotNull(code, bitmap);
            assertNotEquals(code, previous, bitmap.getPixel(4, 8));
            previous = bitmap.getPixel(4, 8);
        }
    }
}
