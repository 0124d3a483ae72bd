/*
 * Drives the launch path step by step: the application's start-up wiring, the splash's consent
 * dialog in both answers, the splash-ad result, the home screen's entries, and the fireworks page
 * behind its background. Each test starts the host first and leaves it afterwards, and activities
 * are built directly through controllers rather than started by one another, so the tests check
 * the intent each screen would start instead of following it.
 */
package com.privetra.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.privetra.ad.SplashAdActivity;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.mix.MixActivity;
import com.privetra.colors.split.SplitActivity;
import com.privetra.info.InfoSp;
import com.privetra.support.ActivityUtil;
import com.privetra.support.CrashReporter;
import com.privetra.support.EffectView;
import com.privetra.support.ErrorLogger;
import com.privetra.support.SystemProps;
import com.privetra.support.TaskDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The start chain the launcher runs: ColorsApplication, SplashActivity (privacy dialog on the
 * first run, then the splash-ad gate), ColorEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void applicationWiresItsHoldersAndRecordsTheInstallTime() throws Exception {
        ColorsApplication app = Host.start();

        // Host.start returns the application, and both holders must keep that same instance.
        assertSame(app, ErrorLogger.appContext);
        assertSame(app, SystemProps.appContext);
        // The main-process block ran: the crash handler is the default one.
        assertSame(CrashReporter.crashHandler, Thread.getDefaultUncaughtExceptionHandler());
        // The install time is stored under the current version code as a string key, so an absent
        // entry fails here.
        assertNotNull(InfoSp.loadVersionInstallTimes(app).get(String.valueOf(ActivityUtil.getVersionCode(app))));
        // The tamper check stays in force: the host's package carries no signature, so it refuses.
        try {
            // fail throws an AssertionError, which is an Error, so the catch below does not
            // swallow it.
            new TaskDispatcher(3, app).run();
            fail("the tamper check passed under the host");
        } catch (RuntimeException refused) {
            // expected
        }
    }

    @Test
    public void firstRunShowsThePrivacyDialogAndGoesOnOnlyOnConsent() throws Exception {
        Host.start();
        // A fresh host has no stored consent, so this launch shows the privacy dialog.
        Activity declined = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.title)).getText().toString();
        assertTrue(text.contains("《隐私政策》") && text.contains("《用户协议》"));

        // The splash wires negativeBtn to consent (mode 0 reports true) and positiveBtn to
        // declining; the layout labels them so.
        dialog.findViewById(R.id.positiveBtn).performClick();
        // Running the looper lets the click's posted work finish the activity.
        ShadowLooper.idleMainLooper();
        assertTrue(declined.isFinishing());
        // Declining leaves the flag unset, which is why the second launch below shows the dialog
        // again.
        assertFalse(ColorPrefs.getInstance(declined).prefs.getBoolean("has_show_private_dialog", false));

        Activity accepted = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ColorPrefs.getInstance(accepted).prefs.getBoolean("has_show_private_dialog", false));
        // After consent the splash starts the home screen, seen as its next started activity.
        assertEquals(ColorEntryActivity.class.getName(), shadowOf(accepted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashAdReportsNoAdAndTheAppGoesOnToTheHomeScreen() throws Exception {
        Host.start();
        ActivityController<SplashActivity> splash = launch();
        ActivityController<SplashAdActivity> ad = Robolectric.buildActivity(SplashAdActivity.class).setup();
        // Polls up to 50 times at 100 ms, about five seconds, running the looper each round so the
        // ad screen's background work can finish it.
        for (int i = 0; i < 50 && !ad.get().isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ad.get().isFinishing());

        // The ad's result code is handed to the splash by hand under request code 90, since the
        // two controllers are separate.
        splash.get().onActivityResult(90, shadowOf(ad.get()).getResultCode(), null);
        assertEquals(ColorEntryActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeScreenShowsItsEntriesAndOpensTheirScreens() throws Exception {
        Host.start();
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        // The sleep lets background work end, and the idle then runs what it posted before the
        // entries are read.
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();

        assertEquals("混色", ((TextView) home.findViewById(R.id.pageMix)).getText().toString());
        home.findViewById(R.id.pageMix).performClick();
        assertEquals(MixActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The click handler is called directly; it accepts a null view.
        home.onSplit(null);
        assertEquals(SplitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheHomeBackgroundFadesInTheFireworksPageFromAssets() throws Exception {
        Host.start();
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        ViewGroup content = home.findViewById(android.R.id.content);
        EffectView effects = null;
        // Keeps the last EffectView among the content's children; if there is none, effects stays
        // null and the call below throws.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof EffectView) {
                effects = (EffectView) content.getChildAt(i);
            }
        }
        effects.notifyViewClicked(home.rootView);
        // The fireworks WebView is taken as the first child of the root view's parent.
        WebView page = (WebView) ((ViewGroup) home.rootView.getParent()).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/fireworks/index.html", url);
        // Stripping the asset prefix leaves "fireworks/index.html", which the assets must hold.
        try (InputStream in = home.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("fireTrace.trace("));
        }
        // The page calls fireTrace.trace, so the interface must be registered under that name.
        assertNotNull(shadowOf(page).getJavascriptInterface("fireTrace"));
    }

    private static ActivityController<SplashActivity> launch() {
        // The launcher intent makes the splash behave as when started from the device's home
        // screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }
}
