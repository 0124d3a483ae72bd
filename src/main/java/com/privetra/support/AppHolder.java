package com.privetra.support;

import android.content.Context;

public abstract class AppHolder {
    /**
     * A single store created when the class loads and shared across the process.
     */
    public static final SettingsStore settings = new SettingsStore();

    /**
     * The application, set once when it starts.
     */
    public static Context application;
}
