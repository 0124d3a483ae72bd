package com.privetra.support;

import android.util.Log;

public abstract class Logger {
    /**
     * Log lines below this level are skipped.
     */
    public static int level = Log.INFO;
}
