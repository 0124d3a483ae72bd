package com.privetra.support;

import android.app.Activity;
import android.content.ContextWrapper;

import com.google.gson.Gson;

import java.io.File;

/**
 * Process-wide holder: the application, the activity last resumed (kept by ActivityTracker) and one
 * shared Gson.
 */
public final class ActivityHolder {
    public static final ActivityHolder INSTANCE = new ActivityHolder();
    public static final Gson gson = new Gson();
    /**
     * The entry screen, set when it starts with an appKey.
     */
    public static Activity activity;
    /**
     * Set by ColorsApplication in the main process only.
     */
    public ContextWrapper application;
    public ContextWrapper currentActivity;

    /**
     * Deletes a file left by an earlier download, so the new download starts from an empty file.
     */
    public static void prepareFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }
}
