package com.privetra.support;

import android.content.Context;

/**
 * The context of the snow flakes view, kept when the flakes start falling.
 */
public abstract class FileHelper {
    public static Context context;
}
