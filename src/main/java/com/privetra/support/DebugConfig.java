package com.privetra.support;

import android.util.Log;

public abstract class DebugConfig {
    /**
     * Log lines below this level are skipped.
     */
    public static int logLevel = Log.INFO;
}
