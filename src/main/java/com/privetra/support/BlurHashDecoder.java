/*
 * Decodes a BlurHash-style string into an opaque ARGB Bitmap of the requested size. decode reads
 * the component counts, a scale value and per-component colours through decodeBase83, converts
 * colours between sRGB and linear light, and sums cosine terms at every pixel through cosineBasis.
 * Cosine tables are kept per instance in two maps keyed by size and component count, so later
 * decodes with the same dimensions reuse them.
 */
package com.privetra.support;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import java.util.HashMap;

public final class BlurHashDecoder {

    /**
     * Maps each of the 83 characters below to its digit value, which is its position in the array,
     * for decodeBase83.
     */
    public static final HashMap<Character, Integer> CHARACTER_VALUES;

    public static final BlurHashDecoder INSTANCE = new BlurHashDecoder();

    static {
        CHARACTER_VALUES = new HashMap<>();

        final Character[] characters = new Character[]{
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
            'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z',
            '#', '$', '%', '*', '+', ',', '-', '.', ':', ';',
            '=', '?', '@', '[', ']', '^', '_', '{', '|', '}',
            '~'
        };
        for (int i = 0, count = characters.length; i < count; i++) {
            CHARACTER_VALUES.put(characters[i], i);
        }
    }

    /**
     * Each array holds size * componentCount cosine values laid out pixel-major, as cosineBasis
     * indexes them; both maps are plain HashMaps shared by every decode on this instance.
     */
    public final HashMap<Integer, double[]> xBasisCache = new HashMap<>();

    public final HashMap<Integer, double[]> yBasisCache = new HashMap<>();

    public final Bitmap decode(String blurHash, int width, int height) {
        // Null and strings of six characters or fewer give null, so the shortest string accepted
        // has eight characters.
        if (blurHash == null || blurHash.length() <= 6)
            return null;

        // One character packs both counts: value 21 gives numY = 21 / 9 + 1 = 3 and numX = 21 % 9
        // + 1 = 4.
        final int sizeFlag = decodeBase83(0, 1, blurHash);
        final int numY = sizeFlag / 9 + 1, numX = sizeFlag % 9 + 1;

        // With 3 x 4 = 12 components the string must be exactly 4 + 2 * 12 = 28 characters, which
        // is two size/scale characters, four for component 0, and two for each other component.
        if (blurHash.length() != 4 + 2 * numX * numY)
            return null;

        // Scales every non-zero component: digit 0 gives 1/166 and digit 82 gives 83/166, about
        // 0.5.
        final float quantisedMaxValue = (float) (decodeBase83(1, 2, blurHash) + 1) / 166;

        final float[][] colors = new float[numX * numY][];
        for (int i = 0, count = colors.length; i < count; i++) {
            if (i == 0) {
                // DC component: packed 8-bit sRGB channels
                final int value = decodeBase83(2, 6, blurHash);
                colors[i] = new float[]{
                    srgbToLinear(value >> 16),
                    srgbToLinear((value >> 8) & 255),
                    srgbToLinear(value & 255)};
            } else {
                // AC component: three base-19 quantised channels
                final int from = 4 + i * 2;
                // Component i reads characters 4 + 2i and 5 + 2i, so component 1 starts at 6,
                // right after the four characters used for component 0.
                final int value = decodeBase83(from, from + 2, blurHash);
                final float maxValue = 1 * quantisedMaxValue;
                // Splits the two-digit value into three base-19 digits; 4000 gives r = 11, g = 1,
                // b = 10.
                final int r = value / (19 * 19);
                final int g = (value / 19) % 19;
                final int b = value % 19;
                // Maps each digit to [-1, 1] via (d - 9) / 9; squaring while keeping the sign and
                // multiplying by the scale turns d = 18 into +scale and d = 0 into -scale.
                final float signedR = (r - 9) / 9F;
                final float signedG = (g - 9) / 9F;
                final float signedB = (b - 9) / 9F;
                colors[i] = new float[]{
                    Math.copySign((float) Math.pow(signedR, 2.0), signedR) * maxValue,
                    Math.copySign((float) Math.pow(signedG, 2.0), signedG) * maxValue,
                    Math.copySign((float) Math.pow(signedB, 2.0), signedB) * maxValue};
            }
        }

        // Row-major pixels, index x + y * width.
        final int[] pixels = new int[width * height];
        boolean isXBasisGenerated = false, isYBasisGenerated = false;

        // Cache keys combine the size and the component count. The first decode for a key fills
        // that array through cosineBasis, and later decodes only read it.
        final int xKey = width * 9 + numX - 1, yKey = height * 9 + numY - 1;
        if (xBasisCache.containsKey(xKey)) {
            isXBasisGenerated = true;
        }

        final double[] xBasis;

        if (!isXBasisGenerated) {
            xBasis = new double[width * numX];
            xBasisCache.put(xKey, xBasis);
        } else {
            xBasis = xBasisCache.get(xKey);
        }

        if (yBasisCache.containsKey(yKey)) {
            isYBasisGenerated = true;
        }

        final double[] yBasis;

        if (!isYBasisGenerated) {
            yBasis = new double[height * numY];
            yBasisCache.put(yKey, yBasis);
        } else {
            yBasis = yBasisCache.get(yKey);
        }

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                float r = 0, g = 0, b = 0;

                for (int j = 0; j < numY; j++) {
                    for (int i = 0; i < numX; i++) {
                        // On the first decode for a key, cosineBasis rewrites each table entry on
                        // every pass of the surrounding loops; after that decode the arrays are
                        // only read.
                        final float basis =
                            (float) (cosineBasis(xBasis, !isXBasisGenerated, i, numX, x, width)
                                * cosineBasis(yBasis, !isYBasisGenerated, j, numY, y, height));
                        // Components are stored with the horizontal index varying fastest, in the
                        // order they were read from the string.
                        final float[] color = colors[i + j * numX];
                        r += color[0] * basis;
                        g += color[1] * basis;
                        b += color[2] * basis;
                    }
                }

                // Both branches produce the same fully opaque pixel, since Color.rgb also sets
                // alpha to 255.
                if (Build.VERSION.SDK_INT >= 26) {
                    pixels[x + y * width] = Color.rgb(linearToSrgb(r), linearToSrgb(g), linearToSrgb(b));
                } else {
                    final int intR = linearToSrgb(r), intG = linearToSrgb(g), intB = linearToSrgb(b);
                    pixels[x + y * width] = Color.argb(255, intR, intG, intB);
                }
            }
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Returns cos(pi * in * index / out) from slot index + in * count, storing it first when
     * performCalc is true; pixel 3 of width 8 for component 2 gives cos(3pi/4), about -0.707.
     */
    public static double cosineBasis(double[] basis, boolean performCalc, int index, int count, int in, int out) {
        if (performCalc) {
            basis[index + in * count] = Math.cos((Math.PI * in * index) / out);
        }

        return basis[index + in * count];
    }

    /**
     * Clamps to [0, 1], applies the sRGB curve and rounds to 0..255 by adding 0.5; 1.0 gives 255
     * and 0 gives 0.
     */
    public static int linearToSrgb(double value) {
        final double v = Math.max(0, Math.min(1, value));
        if (v <= 0.0031308f) return (int) (v * 12.92f * 255 + 0.5);
        else return (int) ((1.055f * Math.pow(v, 1 / 2.4f) - 0.055f) * 255 + 0.5);
    }

    /**
     * Converts an 0..255 channel to linear [0, 1]; 255 gives 1.0, and 10 falls on the linear
     * segment and gives about 0.003.
     */
    public static float srgbToLinear(double colorEncoded) {
        final float v = (float) colorEncoded / 255F;
        if (v <= 0.04045f) {
            return v / 12.92f;
        } else {
            return (float) Math.pow((v + 0.055f) / 1.055f, 2.4f);
        }
    }

    /**
     * Reads characters from..to-1 as a most-significant-first base-83 number, so "10" gives 83;
     * characters missing from the table are skipped, not rejected.
     */
    public static int decodeBase83(int from, int to, String string) {
        int value = 0;
        for (int i = from; i < to; i++) {
            final Integer mapped = CHARACTER_VALUES.get(string.charAt(i));
            final int v = mapped == null ? -1 : mapped;
            if (v != -1) {
                value = value * 83 + v;
            }
        }

        return value;
    }
}
