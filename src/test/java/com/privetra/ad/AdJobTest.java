package com.privetra.ad;

import static com.privetra.money.pay.PayJobTest.logIn;
import static com.privetra.money.pay.PayJobTest.settle;
import static com.privetra.money.pay.PayJobTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.privetra.support.Constants3;
import com.privetra.support.ToastView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The ads with the ad SDK stand-ins, which never have an ad: the paywall's reward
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
        ColorsApplication app = start();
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
        ColorsApplication app = start();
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
}
