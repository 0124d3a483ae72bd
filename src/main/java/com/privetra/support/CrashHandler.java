/*
 * Records an uncaught exception and then ends the process. It counts how often each stack trace
 * has occurred and builds a report from the time, the commonParams map and the trace, whose
 * boolean result from Holder.instance.writeToTraceFile gates further recording. If that result is
 * true and the trace's key is new, the key joins a comma-separated list and has_crash_trace is
 * set. The throwable then goes to the saved default handler, if any, before the process is killed.
 */
package com.privetra.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.privetra.localoger.Sp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.NoSubscriberEvent;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final int mode = 0;
    public Context context;
    public Thread.UncaughtExceptionHandler defaultHandler;
    public boolean enabled;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Context ctx = context;
        String stackTrace = Log.getStackTraceString(throwable);
        // The key is the trace's hashCode in decimal, possibly negative; identical traces share
        // one key and counter.
        String key = String.valueOf(stackTrace.hashCode());
        int oldCount = ((SharedPreferences) Sp.getInstance(ctx).holder).getInt(key, 0);
        ((SharedPreferences) Sp.getInstance(ctx).holder).edit().putInt(key, oldCount + 1).commit();
        String knownKeys = ((SharedPreferences) Sp.getInstance(ctx).holder).getString("crash_stack_keys", "");

        StringBuilder sb = new StringBuilder();

        // Stays an empty map if commonParams throws, and becomes null, printed as the word null,
        // when Toaster.helper is unset.
        LinkedHashMap extra = new LinkedHashMap<>();
        try {
            if (Toaster.helper == null) {
                extra = null;
            } else {
                NoSubscriberEvent event = NoSubscriberHolder.noSubscriberEvent;
                extra = event.commonParams(true);
            }
        } catch (Throwable ignored) {
        }

        sb.append("\ntime: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
        sb.append("\nextra:");
        sb.append(extra).append('\n');
        sb.append(stackTrace);
        String crashInfo = sb.toString();
        String dedupKey = crashInfo + "->";
        boolean shouldReport = Holder.instance.writeToTraceFile(dedupKey);

        // A key is appended only when it is not yet listed and shouldReport agrees. The list is
        // matched entry by entry, so key "123" is not taken as known when only "41234" is listed.
        if ((TextUtils.isEmpty(knownKeys) || !("," + knownKeys + ",").contains("," + key + ",")) && shouldReport) {
            Sp lt1 = Sp.getInstance(ctx);
            ((SharedPreferences) lt1.holder).edit().putBoolean("has_crash_trace", true).commit();
            Sp lt2 = Sp.getInstance(ctx);
            String newKeys = TextUtils.isEmpty(knownKeys) ? key : StringUtil.joinThree(knownKeys, ",", key);
            ((SharedPreferences) lt2.holder).edit().putString("crash_stack_keys", newKeys).commit();
        }

        // A throwable from one specific SDK class is replaced by a plain Throwable, so the default
        // handler never sees its trace.
        if (throwable != null && throwable.toString().contains("com.bytedance.sdk.b.g.b$a.b")) {
            throwable = new Throwable("tt old version bug");
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
