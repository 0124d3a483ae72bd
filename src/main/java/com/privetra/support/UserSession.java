package com.privetra.support;

public abstract class UserSession {
    /**
     * The account manager shared by the app.
     */
    public static final SettingsStore instance = AppHolder.settings;
}
