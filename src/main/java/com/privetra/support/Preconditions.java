package com.privetra.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Null and equality checks in the Kotlin style, plus the clipboard copy and the share split used
 * by the colour screens.
 */
public abstract class Preconditions {

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    /**
     * Puts text on the system clipboard. False when there is no clipboard service or it refuses
     * the clip.
     */
    public static boolean copyToClipboard(Context context, CharSequence text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return false;
            }
            clipboard.setPrimaryClip(ClipData.newPlainText("color", text));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Splits 100 percent into count whole shares that differ by at most one, the larger ones
     * first. For example, 3 gives [34, 33, 33]. A count below 1 gives an empty list.
     */
    public static List<Integer> createPercentValues(int count) {
        ArrayList<Integer> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            values.add(100 / count + (i < 100 % count ? 1 : 0));
        }
        return values;
    }
}
