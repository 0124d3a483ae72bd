/*
 * Process-wide holder, kept in static fields, for identifier lookups done on a background thread.
 * getInstance must run first: its first call creates the singleton, starts the worker
 * HandlerThread, builds client on that thread's looper, creates InfoSp and records through
 * checkSupported whether a system property reports support. requestId then posts a request to
 * client, blocks for up to 2000 ms on lock, and afterwards moves or clears the static oaid
 * according to the request type.
 */
package com.privetra.support;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.privetra.info.InfoSp;

import org.repackage.com.vivo.identifier.IdentifierIdClient$1;
import org.repackage.com.vivo.identifier.IdentifierIdObserver;

public final class VivoIdentifier {
    public static Context appContext;
    public static HandlerThread workThread;
    public static volatile InfoSp infoSp;
    public static volatile VivoIdentifier instance;
    public static String oaid;
    public static IdentifierIdClient$1 client;
    public static IdentifierIdObserver observer;
    public static boolean supported;
    public static String cachedOaid;
    public static final Object lock = new Object();

    public static VivoIdentifier getInstance(final Context context) {
        if (instance == null) {
            synchronized (VivoIdentifier.class) {
                appContext = context.getApplicationContext();
                instance = new VivoIdentifier();
            }
        }
        if (infoSp == null) {
            synchronized (VivoIdentifier.class) {
                // Second check inside the lock, so only one caller starts the worker thread and
                // builds client.
                if (infoSp != null) {
                    return VivoIdentifier.instance;
                }
                appContext = context.getApplicationContext();
                workThread = new HandlerThread("SqlWorkThread");
                workThread.start();
                client = new IdentifierIdClient$1(workThread.getLooper(), 0);
                infoSp = new InfoSp(VivoIdentifier.appContext, 0);
                checkSupported();
            }
        }
        return VivoIdentifier.instance;
    }

    public static void checkSupported() {
        String invoke;
        try {
            try {
                final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                // android.os.SystemProperties is not public API, so it is reached by reflection;
                // get returns the default "unknown" when the property is unset.
                invoke = (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, "persist.sys.identifierid.supported", "unknown");
            } catch (Exception ex) {
                ex.printStackTrace();
                invoke = "0";
            }
        } catch (Throwable t) {
            invoke = "0";
        }
        // Only the exact value "1" sets supported; "unknown", "0" or a failed lookup all leave it
        // false.
        VivoIdentifier.supported = "1".equals(invoke);
    }

    public static void requestId(final int type, final String appid) {
        synchronized (VivoIdentifier.lock) {
            final Message obtainMessage = VivoIdentifier.client.obtainMessage();
            obtainMessage.what = 11;
            final Bundle data = new Bundle();
            data.putInt("type", type);
            if (type == 1 || type == 2) {
                data.putString("appid", appid);
            }
            obtainMessage.setData(data);
            VivoIdentifier.client.sendMessage(obtainMessage);
            final long uptimeMillis = SystemClock.uptimeMillis();
            try {
                // wait releases lock while blocked, so a thread that takes lock and calls notify
                // ends the wait early; otherwise it returns after 2000 ms.
                VivoIdentifier.lock.wait(2000L);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // A return within 2000 ms counts as a reply, for example after 350 ms; at or past 2000
            // ms it is a timeout and the oaid fields are left alone. An interrupted wait also
            // reaches this check.
            if (SystemClock.uptimeMillis() - uptimeMillis < 2000L) {
                // Type 0 moves oaid into cachedOaid; types 1, 2 and 4 clear oaid; any other type
                // changes nothing.
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 4) {
                                return;
                            }
                        } else if (VivoIdentifier.oaid != null) {
                            VivoIdentifier.oaid = null;
                        }
                        VivoIdentifier.oaid = null;
                    } else if (VivoIdentifier.oaid != null) {
                        VivoIdentifier.oaid = null;
                    }
                } else {
                    VivoIdentifier.cachedOaid = VivoIdentifier.oaid;
                    VivoIdentifier.oaid = null;
                }
            }
        }
    }
}
