package com.privetra.support;

import android.util.Log;

public abstract class LogConfig {
    /**
     * Log lines below this level are skipped.
     */
    public static int LEVEL = Log.INFO;

    /**
     * Log lines below this level are skipped.
     */
    public static int level = Log.INFO;

    /**
     * Log lines below this level are skipped.
     */
    public static int verbosity = Log.INFO;
}
