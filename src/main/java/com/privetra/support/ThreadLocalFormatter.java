/*
 * Gives each thread its own lazily created object, since neither StringBuilder nor
 * SimpleDateFormat may be shared across threads.
 */
package com.privetra.support;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

// per-thread StringBuilder or strict GMT date format, chosen by kind
public final class ThreadLocalFormatter extends ThreadLocal {

    public final int kind;

    public ThreadLocalFormatter(int k) {
        super();
        kind = k;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0:
                // Builders start with a fixed prefix for callers to extend.
                return new StringBuilder("Picasso-");
            default:
                DateFormat threadDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Non-lenient parsing rejects fields such as day 32 instead of rolling them over.
                threadDateFormat.setLenient(false);
                threadDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                return threadDateFormat;
        }
    }
}
