package com.privetra.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.privetra.ad.test.TestActivity;
import com.privetra.colors.ColorsApplication;
import com.privetra.colors.Host;
import com.privetra.colors.HostBooks;
import com.privetra.colors.HostMedia;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.mix.MixActivity;
import com.privetra.money.pay.PayActivity;
import com.privetra.money.pay.ProductManager;
import com.privetra.support.AppHolder;
import com.privetra.support.CallbackTask;
import com.privetra.support.Constants3;
import com.privetra.support.Defaults2;
import com.privetra.support.ExitGuard;
import com.privetra.support.MultiCallback;
import com.privetra.support.TextCallback;
import com.privetra.support.ToastView;
import com.privetra.support.UserAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The ads (J3, J28) with the ad SDK stand-ins, which never have an ad: the paywall's reward
 * prompt when a feature's daily uses run out, and the debug screen's ad modes and splash.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdJobTest {

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void aRefusedFeatureShowsTheRewardPromptWhoseJoinOpensThePayScreen() throws Exception {
        ColorEntryActivity home = HostBooks.home();
        ColorsApplication app = freshProcess();
        // The daily counts are kept in shared storage.
        HostMedia.install();
        logIn(app, "AD-REWARD");
        home.findViewById(R.id.pageMix).performClick();
        MixActivity mix = Robolectric.buildActivity(MixActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // The server allows ten source changes a day.
        View change = mix.findViewById(R.id.btn_change);
        for (int i = 0; i < 10; i++) {
            change.performClick();
            Dialog chooser = ShadowDialog.getLatestDialog();
            assertTrue(chooser.isShowing());
            chooser.dismiss();
        }
        change.performClick();
        settle(() -> false, 10);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ToastView prompt = shownPrompt(mix);
        assertEquals("开通会员获得更多使用次数", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        TextView join = prompt.findViewById(R.id.action);
        assertEquals("开通", join.getText().toString());
        join.performClick();
        Intent pay = shadowOf(mix).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertFalse(ProductManager.isVipActive());
    }

    @Test
    public void theAdTestScreenRunsEachAdModeAndTheSplashWithNoAdAndGoesOn() throws Exception {
        ColorsApplication app = freshProcess();
        // What the splash screen's consent does before any ad code runs.
        ColorsApplication.initApp(app);
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
        // Interstitial, full-screen video and reward video, each twice: a tap that finds the ad
        // SDKs not ready starts them; none of them has an ad to show, and the screen goes on.
        for (int round = 0; round < 2; round++) {
            for (int mode = 1; mode < 4; mode++) {
                buttons.getChildAt(mode).performClick();
                settle(() -> false, 10);
                assertFalse(test.isFinishing());
            }
        }

        assertTrue(Constants3.helper.isReady());
        buttons.getChildAt(0).performClick();
        Intent intent = shadowOf(test).getNextStartedActivity();
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        settle(splash::isFinishing, 100);
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
    }

    /** The reward prompt, a window of its own over the screen. */
    private static ToastView shownPrompt(Activity activity) {
        WindowManager windows = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view instanceof ToastView) {
                return (ToastView) view;
            }
        }
        throw new AssertionError("no reward prompt shown");
    }

    /**
     * What a fresh process of the app holds in memory: no product, no account and no tap
     * remembered by the repeat guard yet. The test JVM keeps them from the last test's app.
     */
    private static ColorsApplication freshProcess() throws Exception {
        ColorsApplication app = Host.start();
        ProductManager.currentProduct = null;
        Defaults2.DEFAULT.user = null;
        ((SparseArray<?>) ExitGuard.instance.target).clear();
        return app;
    }

    /** The activation-code login of the settings screen, through the app's own account code. */
    private static void logIn(ColorsApplication app, String code) throws Exception {
        UserAccount account = Defaults2.DEFAULT;
        AppHolder.settings.backend = account;
        boolean[] fetched = new boolean[1];
        TextCallback onProduct = reply -> fetched[0] = true;
        new CallbackTask(0, account, (TextCallback) id -> account.startPay(app,
                new MultiCallback(1, (Runnable) () -> { }, onProduct))).onText(code);
        settle(() -> fetched[0], 1200);
        assertTrue(AppHolder.settings.isLoggedIn());
    }

    private static void settle(BooleanSupplier until, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !until.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        ShadowLooper.idleMainLooper();
    }
}
