package com.privetra.support;

/**
 * Finds where a token in a text ends.
 */
public final class TextScanner {
    /**
     * Index of the first space at or after start, or -1 when the token runs to the end: in
     * "Sts1234 x" from 0 that is 7.
     */
    public static int findTerminator(int start, String text) {
        return text.indexOf(' ', start);
    }
}
