package com.privetra.support;

import android.util.Log;

public abstract class DebugLog {
    /**
     * Log lines below this level are skipped.
     */
    public static int level = Log.INFO;
}
