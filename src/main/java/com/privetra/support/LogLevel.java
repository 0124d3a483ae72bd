package com.privetra.support;

import android.util.Log;

public abstract class LogLevel {
    /**
     * Log lines below this level are skipped.
     */
    public static int CURRENT = Log.INFO;
}
