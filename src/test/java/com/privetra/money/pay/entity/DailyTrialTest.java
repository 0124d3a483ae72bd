/*
 * Drives a T through increase and get at fixed noon timestamps, checking the counts it reports per
 * day and per key and that they survive a Gson round trip.
 */
package com.privetra.money.pay.entity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DailyTrialTest {

    /**
     * clear() zeroes seconds and milliseconds; noon keeps a 24-hour step inside the next calendar
     * day even across a one-hour clock change. Months are zero-based.
     */
    private static long noonOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 12, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void aLimitOfThreeLetsThreeUsesPassEachDay() {
        long today = noonOf(2024, Calendar.MARCH, 5);
        T trial = new T();
        int limit = 3;
        int passed = 0;
        // Five calls against a limit of three: exactly three must come back under it, yet get
        // still reports five.
        for (int i = 0; i < 5; i++) {
            if (trial.increase(today, 400) < limit) {
                passed++;
            }
        }
        assertEquals(3, passed);
        assertEquals(5, trial.get(today, 400));
        assertEquals(0, trial.get(today, 410));
        assertEquals(0, trial.get(today + 24 * 3600 * 1000L, 400));
    }

    @Test
    public void theStoredCounterKeepsItsCounts() {
        long today = noonOf(2024, Calendar.MARCH, 5);
        T trial = new T();
        trial.increase(today, 400);
        trial.increase(today, 400);
        trial.increase(today, -400);
        Gson gson = new Gson();

        T stored = gson.fromJson(gson.toJson(trial), T.class);

        assertEquals(2, stored.get(today, 400));
        assertEquals(1, stored.get(today, -400));
    }
}
