package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.privetra.localoger.Sp;

/**
 * Start-up pair run through AsyncRunner.executeAsync: kind 0 loads in the background, kind 1
 * takes the result on the main thread. Kind 0 uploads the crash trace that CrashHandler left
 * (has_crash_trace); kind 1 clears the mark once the upload is on its way.
 */
public final class EventCallback implements DataLoader, Callback3 {
    public final Context context;
    public final int kind;

    public EventCallback(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public Object load() {
        boolean hasTrace = ((SharedPreferences) Sp.getInstance(context).holder).getBoolean("has_crash_trace", false);
        if (hasTrace) {
            TraceLogger.uploadTraceFiles();
        }
        return hasTrace;
    }

    @Override
    public void onEvent(Object result) {
        if (Boolean.TRUE.equals(result)) {
            ((SharedPreferences) Sp.getInstance(context).holder).edit().putBoolean("has_crash_trace", false).apply();
        }
    }
}
