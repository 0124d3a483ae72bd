package com.privetra.support;

import android.util.Log;

public abstract class RuntimeFlags {
    /**
     * Log lines below this level are skipped.
     */
    public static int LEVEL = Log.INFO;
}
