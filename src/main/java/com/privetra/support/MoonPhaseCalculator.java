package com.privetra.support;

import java.util.Calendar;

/**
 * Moon phase for one moment. The age is counted from the new moon of 2000-01-06 18:14 UTC in mean
 * synodic months of 29.530588853 days.
 */
public final class MoonPhaseCalculator {
    /**
     * Mean length of a lunation in days.
     */
    public static final double SYNODIC_MONTH = 29.530588853d;
    /**
     * 2000-01-06 18:14 UTC, a new moon, in milliseconds since the epoch.
     */
    public static final long REFERENCE_NEW_MOON = 947182440000L;

    public final Calendar calendar;
    /**
     * Indexed 0 to 7 from the new moon through the full moon (4) and back.
     */
    public final String[] phaseNames = {"新月", "蛾眉月", "上弦月", "盈凸月", "满月", "亏凸月", "下弦月", "残月"};

    public MoonPhaseCalculator(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Phase in hundredths: 0 at the new moon, rising to 100 at the full moon while waxing (lit on
     * the right), then -100 right after the full moon, rising back to 0 while waning (lit on the
     * left). A first quarter gives 50 and a last quarter -50.
     */
    public int computePhaseAngle() {
        double days = (calendar.getTimeInMillis() - REFERENCE_NEW_MOON) / 86400000.0d;
        double age = days % SYNODIC_MONTH;
        if (age < 0) {
            age += SYNODIC_MONTH;
        }
        double fraction = age / SYNODIC_MONTH;
        double phase = fraction <= 0.5d ? fraction * 2.0d : -(2.0d - fraction * 2.0d);
        return (int) Math.round(phase * 100.0d);
    }
}
