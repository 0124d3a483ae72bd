/*
 * Keeps one shared wrapper around the private SharedPreferences file "colors" and reads the saved
 * search history from it, parsing the stored JSON text through EventBuilder.gson into a list of
 * strings.
 */
package com.privetra.colors;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.privetra.support.EventBuilder;

import java.util.List;

public final class ColorPrefs {
    public static ColorPrefs instance;
    public final SharedPreferences prefs;

    public ColorPrefs(Context context) {
        this.prefs = context.getSharedPreferences("colors", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context creates the instance; every later call returns that instance and
     * ignores its own context.
     */
    public static synchronized ColorPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (ColorPrefs.class) {
                if (instance == null) {
                    instance = new ColorPrefs(context);
                }
            }
        }

        return instance;
    }

    public static List getSearchHistory(Context context) {
        String str = ColorPrefs.getInstance(context).prefs.getString("search_history", "");
        return EventBuilder.gson.fromJson(str, new TypeToken<List<String>>() {
        }.getType());
    }
}
