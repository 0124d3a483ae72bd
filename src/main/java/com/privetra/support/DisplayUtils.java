/*
 * Static helpers for screen size and unit conversion. init must run before screenWidth,
 * screenHeight and realSize hold real values; until then the two sizes are 0 and realSize is (0,
 * 0).
 */
package com.privetra.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public abstract class DisplayUtils {

    /**
     * Density is read once from system resources at class load, not from any context passed to
     * init.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static final Point realSize = new Point();

    public static void init(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        // realSize, filled next by getRealSize, is the full display size including system
        // decorations, so it can exceed widthPixels and heightPixels.
        screenHeight = displayMetrics.heightPixels;
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRealSize(realSize);
    }

    public static int getDimensionPixelSize(int i) {
        Context context = ErrorLogger.appContext;
        // -1 yields 0 without a resource lookup; other ids are read through
        // ErrorLogger.appContext, which must already be set, and the float size is truncated.
        return i == -1 ? 0 : (int) context.getResources().getDimension(i);
    }

    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5, which becomes 28.
        return Math.round(((float) dp) * density);
    }

    public static int spToPx(float f) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the system font scale applies; the cast
        // truncates the fraction.
        return (int) TypedValue.applyDimension(2, f, Resources.getSystem().getDisplayMetrics());
    }
}
