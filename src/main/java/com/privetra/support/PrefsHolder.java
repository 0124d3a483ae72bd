/*
 * Lazily created singleton that supplies configuration answers and a context through
 * ContextProvider and SdkConfig. getInstance builds it from a context on the first call only. Most
 * queries return constants, getStringForCode delegates to BytesUtils, and runLater posts a task to
 * run two seconds later on the calling thread's looper.
 */
package com.privetra.support;

import android.content.Context;
import android.os.Handler;

/**
 * Configuration holder with fixed answers: every option, flag, support and block query returns
 * false, and the ad count limit is always 1000.
 */
public final class PrefsHolder implements ContextProvider, SdkConfig {

    /**
     * Holds the object passed to the Object constructor or the preferences from the Context one;
     * getContext casts it to Context only when context is null, which happens only with the Object
     * constructor.
     */
    public final Object prefs;

    public Context context;

    public PrefsHolder(Object obj) {
        this.prefs = obj;
    }

    /**
     * The synchronized method and the inner lock both guard creation, so only one instance is
     * made; later calls return it whatever context they pass.
     */
    public static synchronized PrefsHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsHolder.class) {
                if (instance == null) {
                    instance = new PrefsHolder(context);
                }
            }
        }
        return instance;
    }

    public PrefsHolder(Context context) {
        // Stores the private (mode 0) preferences file "image_picker" in prefs; the context is kept
        // separately.
        this.prefs = context.getSharedPreferences("image_picker", 0);
        this.context = context;
    }

    @Override
    public boolean isFeatureEnabled(int option) {
        return false;
    }

    @Override
    public String getAppId(int type) {
        // Type 2 and type 4 map to fixed strings, type 7 maps to 'gsps', and any other type maps
        // to an empty string.
        if (type != 2) {
            if (type != 4) {
                return type != 7 ? "" : "gsps";
            }
            return "YOUR_APP_KEY";
        }
        return "YOUR_APP_ID";
    }

    @Override
    public Context getContext() {
        return context != null ? context : (Context) prefs;
    }

    @Override
    public boolean isEnabledFlag(int flag) {
        return false;
    }

    @Override
    public boolean isSupported(int type) {
        return false;
    }

    @Override
    public int getAdMaxCount(int type) {
        return 1000;
    }

    @Override
    public boolean shouldShowAds() {
        return true;
    }

    @Override
    public String getStringForCode(int code) {
        return BytesUtils.getColorsIdByIndex(code);
    }

    @Override
    public String getAppName() {
        return "1234567";
    }

    @Override
    public void refresh() {
    }

    @Override
    public boolean canShowType4() {
        return false;
    }

    @Override
    public void reportCrash() {
    }

    @Override
    public void showOtherServiceFallback() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public boolean isEnabled(int type) {
        return false;
    }

    @Override
    public void runLater(MultiTask runnable) {
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one; the task runs after 2000 ms.
        new Handler().postDelayed(runnable, 2000);
    }

    public static PrefsHolder instance;
}
