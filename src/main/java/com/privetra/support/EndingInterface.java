package com.privetra.support;

import android.util.Log;

public abstract class EndingInterface {
    /**
     * Log lines below this level are skipped.
     */
    public static int LOG_LEVEL = Log.INFO;
}
