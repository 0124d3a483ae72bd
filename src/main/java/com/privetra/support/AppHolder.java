package com.privetra.support;

public abstract class AppHolder {
    /**
     * A single store created when the class loads and shared across the process.
     */
    public static final SettingsStore settings = new SettingsStore();
}
