/*
 * Holds a fixed list of blocked integer codes, a version string and a typeface map. loadTypeface
 * builds a cache file name from a hashed random value and the font file's hash code, then returns
 * the platform default typeface.
 */
package com.privetra.support;

import android.graphics.Typeface;

import com.privetra.account.AppHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class FontCache {

    public static final List blockedCodes = Arrays.asList(new Integer[]{160, 164, 165, 166, 167, 168, 170, 171, 172, 173, 174, 175, 176, 177, 178, 179, 180, 181, 182, 183, 184, 185, 186, 187, 188, 189, 190, 191, 192, 193, 194, 195});
    public static final String version = "17";
    public static final HashMap typefaceCache = new HashMap();

    static {
        Arrays.asList(new Integer[]{196});
    }

    public static Typeface loadTypeface(String fontFile) {
        File cacheFile = new File(ErrorLogger.appContext.getCacheDir(),
                AppUtils.sha1Hex(EventBuilder.random.nextInt(TimeUtils.DAY_MS) + AppHelper.toUnicodeEscape("  "))
                        + AppHelper.fromUnicodeEscape(" ") + fontFile.hashCode());
        // Style 0 is Typeface.NORMAL, so every fontFile yields the same default typeface.
        return Typeface.defaultFromStyle(0);
    }




}
