/*
 * Wraps three framework calls as static methods, none of which checks the platform version, and
 * adds an empty doNothing method.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Intent;
import android.graphics.drawable.Icon;

import java.util.concurrent.TimeUnit;

public abstract class SystemCompat {
    public static void doNothing() {
    }
    
    /**
     * Waits at most one unit of timeUnit, for example one second for SECONDS, and returns whether
     * the process exited in that time.
     */
    public static boolean waitFor(final Process process, final TimeUnit timeUnit) throws InterruptedException {
        return process.waitFor(1L, timeUnit);
    }
    
    /**
     * The arguments become the RemoteAction's icon, title, content description and intent, in that
     * order.
     */
    public static RemoteAction newRemoteAction(final Icon icon, final CharSequence charSequence, final CharSequence charSequence2, final PendingIntent pendingIntent) {
        return new RemoteAction(icon, charSequence, charSequence2, pendingIntent);
    }
    
    public static void startForegroundService(final Activity activity, final Intent intent) {
        activity.startForegroundService(intent);
    }
}
