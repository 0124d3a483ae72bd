package com.privetra.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single holder of the "common" preferences file: audit_finish, copy_data_q and the paths of
 * downloaded apks.
 */
public final class Sp {
    public static Sp instance;
    public final SharedPreferences prefs;

    public Sp(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("common", 0);
    }

    /**
     * The first caller's context opens the file. Contexts passed in later calls are ignored.
     */
    public static synchronized Sp getInstance(Context context) {
        if (instance == null) {
            synchronized (Sp.class) {
                if (instance == null) {
                    instance = new Sp(context);
                }
            }
        }
        return instance;
    }
}
