package com.privetra.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.privetra.account.Sp;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.money.pay.entity.ProductAndVip;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.BitmapSaver;
import com.privetra.support.ConditionChecker;
import com.privetra.support.Defaults2;
import com.privetra.support.NetToolManager;
import com.privetra.support.TaskRunner;
import com.privetra.support.TraceLogger;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Background analytics and profiling: events handed to the analytics SDK once the app may
 * send them, the local trace log, and the common parameters (device, install, scroll and the
 * looked-up address) that server calls carry. The home screen is opened with the "appKey" extra,
 * the intent that path answers (the splash does not set it).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnalyticsTest {

    @After
    public void leave() {
        // The test JVM keeps these statics from one test to the next; a device would start anew.
        AnalyticsHelper.enabled = false;
        ProductManager.currentProduct = null;
        BitmapSaver.logTag = null;
        MobclickAgent.events.clear();
        Defaults2.DEFAULT.user = null;
        Host.leave();
    }

    @Test
    public void anAuditedAppHandsItsEventsToTheSdkAndScreensWriteTheTraceLog() throws Exception {
        Application app = Host.start();
        // A product stored from an earlier fetch, after the app's audit (tag 1) finished.
        ProductManager.saveProduct(new Gson().fromJson("{\"apptags\":[1]}", ProductAndVip.class), false);
        consent();

        ColorEntryActivity home = home();
        assertTrue(AnalyticsHelper.enabled);
        home.findViewById(R.id.pageMix).performClick();
        assertTrue(MobclickAgent.events.toString(), MobclickAgent.events.contains("entry_page=Mix"));

        Thread.sleep(300);
        String trace = new String(Files.readAllBytes(new File(TraceLogger.traceFilePath(app)).toPath()), StandardCharsets.UTF_8);
        assertTrue(trace.contains("ColorEntry:onCreate"));
    }

    @Test
    public void serverCallsCarryTheCommonParametersAndTheLookedUpAddress() throws Exception {
        Application app = Host.start();
        consent();
        // The public-IP and district lookup, run off the main thread as its network calls need.
        Thread lookup = new Thread(new TaskRunner(app, new ConditionChecker(0)));
        lookup.start();
        lookup.join();

        home();
        Map<String, String> seen = Host.server.lastParams("product");
        assertEquals(Build.MODEL, seen.get("model"));
        assertEquals("0", seen.get("installed_week"));
        assertEquals(NetToolManager.getScrollContent(app), seen.get("scroll_c"));
        assertFalse(seen.get("scroll_c").isEmpty());
        assertFalse(seen.get("device_id").isEmpty());
        assertEquals("本机地址", seen.get("net_address"));
        SharedPreferences cache = (SharedPreferences) NetToolManager.getInstance(app).target;
        assertEquals("本机地址", cache.getString("ip_location_127.0.0.1", null));
    }

    @Test
    public void analyticsStaysOffBeforeConsentAndWithoutTheAuditTag() throws Exception {
        Host.start();
        ProductManager.saveProduct(new Gson().fromJson("{\"apptags\":[1]}", ProductAndVip.class), false);
        home().findViewById(R.id.pageMix).performClick();
        assertFalse(AnalyticsHelper.enabled);

        // The fetch on the home screen replaced the product with the server's, which has no tag.
        consent();
        home().findViewById(R.id.pageMix).performClick();
        assertFalse(AnalyticsHelper.enabled);
        assertTrue(MobclickAgent.events.isEmpty());
    }

    @Test
    public void aFailedLookupSendsAndCachesNoAddress() throws Exception {
        Application app = Host.start();
        String server = System.getProperty("com.privetra.server");
        // Nothing listens on port 9 of this machine.
        System.setProperty("com.privetra.server", "http://127.0.0.1:9");
        try {
            BitmapSaver.logTag = "old";
            new TaskRunner(app, new ConditionChecker(0)).run();
        } finally {
            System.setProperty("com.privetra.server", server);
        }
        assertNull(BitmapSaver.logTag);
        SharedPreferences cache = (SharedPreferences) NetToolManager.getInstance(app).target;
        assertTrue(cache.getAll().keySet().toString(), cache.getAll().keySet().stream().noneMatch(k -> k.startsWith("ip_location_")));
    }

    @Test
    public void aCrashTraceGoesToTheServerOnceThePrivacyAgreementIsAccepted() throws Exception {
        Application app = Host.start();
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("crash for the trace log");
        });
        crash.start();
        crash.join();
        SharedPreferences marks = (SharedPreferences) com.privetra.localoger.Sp.getInstance(app).holder;
        assertTrue(marks.getBoolean("has_crash_trace", false));
        String trace = new String(Files.readAllBytes(new File(TraceLogger.traceFilePath(app)).toPath()), StandardCharsets.UTF_8);
        assertTrue(trace.contains("crash for the trace log"));

        Map<String, String> before = Host.server.lastParams("uploadFiles");
        consent();
        // The mark is cleared and the trace sent on their own threads.
        for (int i = 0; i < 50 && (marks.getBoolean("has_crash_trace", false)
                || Host.server.lastParams("uploadFiles") == before); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(marks.getBoolean("has_crash_trace", false));
        assertNotSame(before, Host.server.lastParams("uploadFiles"));
    }

    /** First run: the privacy dialog's consent button (the splash wires negativeBtn to consent). */
    private static void consent() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The home screen with the appKey extra; waits for its product fetch and entry animation. The
     * partner app that starts this path shares its signed-in user, which the path takes over.
     */
    private static ColorEntryActivity home() throws InterruptedException {
        Sp.saveFuiPrivate(RuntimeEnvironment.getApplication(), "{\"sourceID\":\"partner\"}");
        Defaults2.DEFAULT.refreshUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorEntryActivity.class).putExtra("appKey", "local");
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class, intent).setup().get();
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return home;
    }
}
