/*
 * Tests how ColorWheelDrawable maps between points and colours on 200 x 200 bounds. colorAt turns
 * the angle around the centre into hue and the distance from it into saturation. pointOf is
 * checked as its inverse by a round trip through a colour.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorWheelDrawableTest {

    /**
     * Bounds of 200 x 200 put the centre at (100, 100) and the rim 100 px out, and every
     * coordinate in both tests depends on that.
     */
    private static ColorWheelDrawable wheel() {
        ColorWheelDrawable wheel = new ColorWheelDrawable();
        wheel.setBounds(0, 0, 200, 200);
        return wheel;
    }

    @Test
    public void theCentreIsWhiteTheRimSaturatedAndOutsideIsTransparent() {
        ColorWheelDrawable wheel = wheel();
        assertEquals(Color.WHITE, wheel.colorAt(100, 100));
        // Angle 0 (to the right of the centre) is red, a quarter turn clockwise is hue 90.
        assertEquals(Color.RED, wheel.colorAt(200, 100));
        assertEquals(Color.HSVToColor(new float[]{90f, 1f, 1f}), wheel.colorAt(100, 200));
        // (5, 5) is about 134 px from the centre, past the 100 px radius, so colorAt gives 0,
        // fully transparent.
        assertEquals(0, wheel.colorAt(5, 5));
    }

    @Test
    public void aColourIsFoundWhereTheWheelShowsIt() {
        ColorWheelDrawable wheel = wheel();
        int color = Color.HSVToColor(new float[]{210f, 0.5f, 1f});
        Point point = wheel.pointOf(color);
        float[] found = new float[3];
        Color.colorToHSV(wheel.colorAt(point.x, point.y), found);
        // pointOf returns whole-pixel coordinates, so the round trip allows 2 degrees of hue and
        // 0.02 of saturation.
        assertTrue(Math.abs(found[0] - 210f) < 2f);
        assertTrue(Math.abs(found[1] - 0.5f) < 0.02f);
    }
}
