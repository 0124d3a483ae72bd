package com.privetra.money.pay.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Daily trial counter, stored as the Trial business: how often each feature was used on one day.
 * The first call on another day starts all counts over. The day comes from the time the caller
 * passes, in the device's time zone.
 */
@Keep
public class T implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Day of the counts, as yyyyMMdd.
     */
    private String day;
    private Map<Integer, Integer> counts;

    /**
     * Uses of the feature on the day of now so far.
     */
    public int get(long now, int feature) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now));
        if (counts == null || !today.equals(day)) {
            day = today;
            counts = new HashMap<>();
        }
        Integer count = counts.get(feature);
        return count == null ? 0 : count;
    }

    /**
     * Counts one use of the feature and returns the uses before it, so a limit of 3 lets the
     * results 0, 1 and 2 pass and refuses from the fourth use on.
     */
    public int increase(long now, int feature) {
        int count = get(now, feature);
        counts.put(feature, count + 1);
        return count;
    }
}
