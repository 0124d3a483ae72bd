/*
 * Returns the first and highest-priority locale of a LocaleList.
 */
package com.privetra.support;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleUtils {
    public static Locale firstLocale(LocaleList localeList) {
        return localeList.get(0);
    }
}
