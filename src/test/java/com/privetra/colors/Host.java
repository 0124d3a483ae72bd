package com.privetra.colors;

import com.privetra.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the device gives the app under Robolectric, beside the framework shadows: the local
 * server (stubs/server) that the app's server setting points at, a process whose name is the
 * package (the app reads /proc/<pid>/cmdline to find its main process), and, like the shadowed
 * Process.killProcess, a record of the exits the app asks for instead of ending the test JVM.
 * The app's tamper check (TaskDispatcher 3) refuses here, since the host's package carries no
 * signature; its crash handler then asks to exit, and the run goes on behind the check.
 */
public final class Host {
    public static StubServer server;
    public static final List<Integer> exits = new CopyOnWriteArrayList<>();
    private static Process mainProcess;

    /**
     * The app's holders of preference files. A device starts the app in a fresh process, but
     * the test JVM keeps static fields from one test to the next, so the host drops these before
     * each start: each test's app then reads its own, empty preferences.
     */
    private static final String[] PREFERENCE_HOLDERS = {
            "com.privetra.ad.Sp", "com.privetra.account.Sp", "com.privetra.common.prefs.Sp",
            "com.privetra.support.PayPrefs", "com.privetra.support.PrefsHolder",
            "com.privetra.support.SettingsStore", "com.privetra.support.NetToolManager",
            "com.privetra.support.VersionChecker", "com.privetra.support.AudioPlayerHolder",
            "com.privetra.localoger.Sp", "com.privetra.colors.ColorPrefs", "com.privetra.info.SpRecorder",
            "com.privetra.info.InfoSp"};

    private Host() {
    }

    /**
     * Starts the host once per JVM, then creates ColorsApplication (tests that use it are
     * annotated with @LazyApplication(ON), so the process is in place before onCreate).
     */
    public static synchronized ColorsApplication start() throws Exception {
        if (server == null) {
            server = new StubServer();
            server.start(0);
            System.setProperty("com.privetra.server", server.baseUrl());
            // Bugly, which the app starts once its product carries the audit tag, reports here
            // too (the server answers its reports with 404).
            com.tencent.bugly.crashreport.CrashReport.setServerUrl(server.baseUrl() + "/rqd/async");
            mainProcess = new ProcessBuilder("bash", "-c", "exec -a com.privetra.colors cat").start();
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkExit(int status) {
                    // Only the app's own exits are held; the test runner still ends its JVM.
                    for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                        if (frame.getClassName().startsWith("com.privetra.")
                                && !frame.getClassName().startsWith(Host.class.getName())) {
                            exits.add(status);
                            throw new SecurityException("exit " + status + " recorded by the host");
                        }
                    }
                }

                @Override
                public void checkPermission(java.security.Permission permission) {
                }
            });
        }
        ShadowProcess.setPid((int) mainProcess.pid());
        for (String holder : PREFERENCE_HOLDERS) {
            Class.forName(holder).getField("instance").set(null, null);
        }
        // Likewise the trace log's file and the app's crash handler, which hold the last test's
        // files folder and application: the new app installs its handler again.
        com.privetra.support.Holder.instance.traceFile = null;
        com.privetra.support.CrashReporter.crashHandler.enabled = false;
        // The colour value mode, read once from the preferences, and the favourites in memory.
        com.privetra.support.AppUtils.valueType = -2000;
        com.privetra.support.ColorCollection.colorHistory = new java.util.ArrayList();
        // The books the last app read, and the named colours that the nearest-name lookup
        // gathered from them.
        com.privetra.support.ErrorLogger.purBundle = null;
        com.privetra.support.ErrorLogger.purBundleSecond = null;
        com.privetra.support.ErrorLogger.purBundleAlt = null;
        ColorsAppUtil.entityCache.clear();
        // What the device's log would show of an uncaught exception; the app's crash handler
        // hands on to this one.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("uncaught in " + thread.getName());
            e.printStackTrace();
        });
        ColorsApplication app = (ColorsApplication) RuntimeEnvironment.getApplication();
        // Once more with the new app in place: a late thread of the last app (its crash handler
        // behind the tamper check) may have resolved the trace file in that app's folder.
        com.privetra.support.Holder.instance.traceFile = null;
        return app;
    }

    /**
     * Called after each test. A device never calls Application.onTerminate (it is meant for
     * emulated processes; the app's own ends the process there), so the host leaves it out at
     * teardown, as a device would.
     */
    public static void leave() {
        RuntimeEnvironment.application = null;
    }
}
