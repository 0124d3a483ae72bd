package com.privetra.support;

import java.util.Locale;

/**
 * The string joins the compiled code calls instead of "+": each one appends its parts in order,
 * so a null part is written as "null".
 */
public abstract class StringUtil {

    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static String appendInt(String prefix, int value) {
        return prefix + value;
    }

    public static String appendIntAndText(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static StringBuilder appendPair(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String appendString(String first, String second) {
        return first + second;
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendTwoTo(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Hands the value back as the type the caller expects. A null passes through, so callers
     * that may get null keep their own check.
     */
    @SuppressWarnings("unchecked")
    public static <T> T checkNotNullCast(Object value) {
        return (T) value;
    }

    /**
     * The prefix followed by the value's text, e.g. ("size: ", 12) gives "size: 12".
     */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntBetween(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatText(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatWithLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * Formats with Locale.US, so digits and separators stay ASCII whatever the device locale.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    public static String joinThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Linear step from start to end: fraction 0 gives start and 1 gives end. Every caller passes
     * end again as the last argument.
     */
    public static float lerp(float start, float end, float fraction, float last) {
        return start + (last - start) * fraction;
    }

    public static String mixString(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder(text);
    }
}
