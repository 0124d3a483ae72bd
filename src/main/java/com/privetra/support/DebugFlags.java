package com.privetra.support;

import android.util.Log;

public abstract class DebugFlags {
    /**
     * Log lines below this level are skipped.
     */
    public static int LEVEL = Log.INFO;

    /**
     * Log lines below this level are skipped.
     */
    public static int level = Log.INFO;

    public static int ZERO;
}
