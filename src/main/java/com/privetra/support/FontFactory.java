/*
 * Thin static wrappers over the platform font API, whose classes exist from API level 29. Each
 * method only calls the matching Font, FontFamily, FontStyle or Typeface.CustomFallbackBuilder
 * constructor, or forwards addFont to the builder. A caller builds a Font, wraps it in a
 * FontFamily.Builder, adds more fonts, and passes the built family to createFallbackBuilder.
 */
package com.privetra.support;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

public abstract class FontFactory {
    public static void clearCache() {
    }

    public static Font.Builder createFontBuilder(ParcelFileDescriptor parcelFileDescriptor) {
        return new Font.Builder(parcelFileDescriptor);
    }

    public static Font.Builder createFontBuilderFromResource(Resources resources, int id) {
        return new Font.Builder(resources, id);
    }

    /**
     * The first argument is the weight (1 to 1000, e.g. 400 normal, 700 bold) and the second is
     * the slant, upright or italic, in the order the platform FontStyle constructor takes them.
     */
    public static FontStyle createFontStyle(int i, int i2) {
        return new FontStyle(i, i2);
    }

    public static Typeface.CustomFallbackBuilder createFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static FontFamily.Builder createFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static void addFont(FontFamily.Builder builder, Font font) {
        builder.addFont(font);
    }

    public static void preloadFonts() {
    }

    public static void resetFonts() {
    }

    public static void releaseFonts() {
    }
}
