/*
 * Static one-line wrappers over platform APIs for frame metrics, HTML parsing and locale lists.
 */
package com.privetra.support;

import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;
import android.view.FrameMetrics;

import java.util.Locale;

public abstract class CompatUtil {
    public static void noop() {
    }

    public static long getMetricValue(FrameMetrics metrics) {
        return metrics.getMetric(2);
    }

    /**
     * Takes the flags before the HTML, the reverse of the order Html.fromHtml uses.
     */
    public static Spanned fromHtml(int flags, String html) {
        return Html.fromHtml(html, flags);
    }

    public static LocaleList toLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }
}
