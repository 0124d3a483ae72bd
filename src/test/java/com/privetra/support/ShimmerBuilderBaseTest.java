/*
 * Checks ShimmerBuilder in two ways. The alpha setters must clamp to 0..1 and rewrite only the top
 * byte of the colours kept in I_2. build must pass the base colour, direction, shape and repeat
 * settings on to the library Shimmer, whose fields the test reads back by reflection.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.shimmer.Shimmer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShimmerBuilderBaseTest {

    @Test
    public void anAlphaIsClampedAndReplacesOnlyTheAlphaByte() {
        ShimmerBuilder builder = new ShimmerBuilder();
        // 3.0 clamps to 1, and alpha 0xFF over white gives 0xFFFFFFFF.
        builder.setBaseAlpha(3.0f);
        assertEquals(0xFFFFFFFF, builder.I_2.fillColor);
        // -1.0 clamps to 0. That clears just the alpha byte and leaves the colour bits 0xFFFFFF.
        builder.setHighlightAlpha(-1.0f);
        assertEquals(0x00FFFFFF, builder.I_2.shadowIndex);
    }

    @Test
    public void buildHandsTheSettingsToTheLibraryShimmer() throws Exception {
        Shimmer shimmer = new ShimmerBuilder().setBaseAlpha(0.0f).setDirection(1).setShape(1)
                .setRepeatMode(2).setRepeatDelay(300).build();

        // read() uses getDeclaredField and setAccessible, so fields are read whatever their
        // access.
        assertTrue((Boolean) read(shimmer, "alphaShimmer"));
        // Base alpha 0.0 gives a base colour with a zero alpha byte over white.
        assertEquals(0x00FFFFFF, read(shimmer, "baseColor"));
        assertEquals(1, read(shimmer, "direction"));
        assertEquals(1, read(shimmer, "shape"));
        assertEquals(2, read(shimmer, "repeatMode"));
        // The expected value is written as 300L because the field holds a long, and a boxed
        // Integer 300 would not equal a Long.
        assertEquals(300L, read(shimmer, "repeatDelay"));
    }

    private static Object read(Shimmer shimmer, String name) throws Exception {
        Field field = Shimmer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(shimmer);
    }
}
