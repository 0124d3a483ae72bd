/*
 * Static helpers: one makes a Typeface.Builder from a file descriptor, the other does nothing.
 */
package com.privetra.support;

import android.graphics.Typeface;

import java.io.FileDescriptor;

public abstract class TypefaceLoader {
    public static Typeface.Builder createBuilder(FileDescriptor fileDescriptor) {
        return new Typeface.Builder(fileDescriptor);
    }
    public static void noOp(){}
}
