/*
 * Holds the application object as a Context, cast once at construction; a non-Context argument
 * throws ClassCastException.
 */
package com.privetra.support;

import android.content.Context;

/**
 * Hands the application to VersionChecker.
 */
public final class AppBridge {
    public final Context application;

    public AppBridge(Object application) {
        this.application = (Context) application;
    }
}
