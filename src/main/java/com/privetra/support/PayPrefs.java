package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holder of the "pay" preferences file: last_fetch_pay_time and pray_pay_times.
 */
public final class PayPrefs {
    public static PayPrefs instance;
    public final SharedPreferences prefs;

    public PayPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getApplicationContext().getSharedPreferences("pay", 0);
    }

    /**
     * The first caller's context opens the file.
     */
    public static synchronized PayPrefs get(Context context) {
        if (instance == null) {
            instance = new PayPrefs(context);
        }
        return instance;
    }
}
