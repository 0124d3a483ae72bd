/*
 * Checks MoonPhaseCalculator.computePhaseAngle against the four main phases of one lunation, each
 * built as a UTC calendar instant.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class MoonPhaseCalculatorTest {

    /**
     * Calendar months count from 0, hence month - 1. clear() first removes the seconds and
     * milliseconds that getInstance would carry from the present moment.
     */
    private static int phaseAt(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return new MoonPhaseCalculator(calendar).computePhaseAngle();
    }

    @Test
    public void phaseFollowsTheLunationsOfJanuary2024() {
        // New moon, first quarter, full moon and last quarter of January 2024 (UTC).
        assertEquals(0, phaseAt(2024, 1, 11, 11, 57), 5);
        assertEquals(50, phaseAt(2024, 1, 18, 3, 53), 6);
        // Near full moon the angle's size is expected to be at least 90, whichever sign it takes.
        assertTrue(Math.abs(phaseAt(2024, 1, 25, 17, 54)) >= 90);
        // Waning angles are negative, so last quarter mirrors first quarter at -50, within 6.
        assertEquals(-50, phaseAt(2024, 2, 2, 23, 18), 6);
    }
}
