package com.privetra.support;

public abstract class ServiceRegistry {
    /**
     * The account manager shared by the app.
     */
    public static final SettingsStore INSTANCE = AppHolder.settings;
}
