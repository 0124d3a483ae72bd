package com.privetra.support;

import android.content.Context;

/**
 * Set by ColorsApplication.onCreate: the application context and the dispatcher created with it.
 */
public abstract class AppContextHolder {
    public static Context context;
    public static CallbackDispatcher dispatcher;
}
