package com.privetra.support;

import android.graphics.Color;

/**
 * 420 BlurHash codes of soft two-by-two colour fields, for blurred card backgrounds. Neighbouring
 * codes are a golden angle apart in hue, so each step shows a clearly different colour. index is
 * the cursor the cards step with.
 */
public final class BlurHashCodes {
    public static final int COUNT = 420;
    public static final String BASE83 =
            "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~";
    public static final String[] codes = new String[COUNT];
    public static int index;

    static {
        for (int i = 0; i < COUNT; i++) {
            float hue = (i * 137.5f) % 360f;
            int dc = Color.HSVToColor(new float[]{hue, 0.35f, 0.92f}) & 0xFFFFFF;
            // Size flag 10 is a 2 x 2 grid; the AC amplitude is (32 + 1) / 166 of full range.
            StringBuilder code = new StringBuilder(12);
            encode(code, 10, 1);
            encode(code, 32, 1);
            encode(code, dc, 4);
            for (int component = 1; component <= 3; component++) {
                // Each AC channel lies in 0..18 with 9 as zero; the three channels swing a third of
                // a turn apart.
                double angle = Math.toRadians(hue + component * 120);
                int r = 9 + (int) Math.round(6 * Math.cos(angle));
                int g = 9 + (int) Math.round(6 * Math.cos(angle - 2 * Math.PI / 3));
                int b = 9 + (int) Math.round(6 * Math.cos(angle + 2 * Math.PI / 3));
                encode(code, r * 19 * 19 + g * 19 + b, 2);
            }
            codes[i] = code.toString();
        }
    }

    private BlurHashCodes() {
    }

    private static void encode(StringBuilder code, int value, int length) {
        int divisor = 1;
        for (int i = 1; i < length; i++) {
            divisor *= 83;
        }
        for (int i = 0; i < length; i++) {
            code.append(BASE83.charAt((value / divisor) % 83));
            divisor /= 83;
        }
    }
}
