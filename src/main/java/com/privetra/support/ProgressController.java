package com.privetra.support;

import android.content.SharedPreferences;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Owns the subscriptions of one music playback. Disposing subscription ends every playback
 * subscription added to disposables.
 */
public final class ProgressController {
    public static final int DEFAULT_VALUE = 0;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final Disposable subscription = disposables;

    /**
     * True when the app's sound setting ("with_audio", on by default) is switched off.
     */
    public static boolean isMusicOff() {
        SharedPreferences prefs = (SharedPreferences) SettingsStore.getInstance(ErrorLogger.appContext).backend;
        return !prefs.getBoolean("with_audio", true);
    }
}
