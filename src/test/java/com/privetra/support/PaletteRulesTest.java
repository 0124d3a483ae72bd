/*
 * Tests two palette helpers. Preconditions.createPercentValues splits 100 into n whole shares, and
 * ColorStop.buildStops spreads colours as gradient stops from 0 to 1.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaletteRulesTest {

    @Test
    public void sharesOfAPaletteAddUpToAHundred() {
        // 100 / 3 leaves a remainder of 1, and it goes to the first share: 34, 33, 33.
        assertEquals(Arrays.asList(34, 33, 33), Preconditions.createPercentValues(3));
        // For 7, 100 / 7 is 14 with 2 left over. The test expects a first share of 15, a last
        // share of 14 and a total of exactly 100.
        List<Integer> seven = Preconditions.createPercentValues(7);
        int sum = 0;
        for (int share : seven) {
            sum += share;
        }
        assertEquals(100, sum);
        assertEquals(15, (int) seven.get(0));
        assertEquals(14, (int) seven.get(6));
    }

    @Test
    public void gradientStopsSpreadEvenlyAndOneColourFillsTheGradient() {
        List<ColorStop> stops = ColorStop.buildStops(new int[]{0xFFFF0000, 0xFF00FF00, 0xFF0000FF});
        assertEquals(3, stops.size());
        assertEquals(0f, stops.get(0).position, 0f);
        // Three stops sit at i / (n - 1), that is 0, 0.5 and 1, and each keeps its colour and its
        // index.
        assertEquals(0.5f, stops.get(1).position, 1e-6f);
        assertEquals(1f, stops.get(2).position, 0f);
        assertEquals(0xFF00FF00, stops.get(1).value);
        assertEquals(1, stops.get(1).index);

        // One colour still yields two stops, the second at 1 in the same colour, so the gradient
        // has a span to fill.
        List<ColorStop> single = ColorStop.buildStops(new int[]{0xFF123456});
        assertEquals(2, single.size());
        assertEquals(0xFF123456, single.get(1).value);
        assertEquals(1f, single.get(1).position, 0f);
    }
}
