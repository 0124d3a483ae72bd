package com.privetra.support;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only hex colour text be typed: the digits, a to f in either case and '#'.
 */
public final class HexKeyListener extends NumberKeyListener {
    private static final char[] ACCEPTED = "0123456789abcdefABCDEF#".toCharArray();

    @Override
    public final char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public final int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
