/*
 * Holds a public static CharsetDecoder field, and its static block runs once, when the class is
 * initialized.
 */
package com.privetra.support;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;

public abstract class CodecBuffers {
    public static CharsetDecoder decoder;

    static {
        ByteBuffer.wrap(new byte[32]);
        CharBuffer.wrap(new char[32]);
    }
}
