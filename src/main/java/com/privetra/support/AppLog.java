package com.privetra.support;

import android.util.Log;

public abstract class AppLog {
    /**
     * Log lines below this level are skipped.
     */
    public static int LEVEL = Log.INFO;
}
