package com.privetra.support;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

public abstract class ErrorReporter {
    /**
     * Writes the failure to the trace log and hands it to crash reporting as a caught exception.
     */
    public static void report(Throwable throwable) {
        Holder.instance.writeLine(Log.getStackTraceString(throwable));
        CrashReport.postCatchedException(throwable);
    }
}
