package com.privetra.colors.screen;

import static com.privetra.colors.Screens.clip;
import static com.privetra.colors.Screens.idle;
import static com.privetra.colors.Screens.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.privetra.colors.Host;
import com.privetra.colors.HostScreen;
import com.privetra.colors.R;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.colors.mix.MixActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The screen picker. The home screen asks for the screen capture, FloatService shows the ring
 * over the screen it captures through the host's MediaProjection and ImageReader, and the ring's
 * buttons copy and mix the colours picked, or collect them for a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = {HostScreen.ShadowProjectionManager.class, HostScreen.ShadowProjection.class,
        HostScreen.ShadowFrame.class})
public class ScreenPickJobTest {
    private static final int UPPER = Color.rgb(0x12, 0x34, 0x56);
    private static final int LOWER = Color.rgb(0xE0, 0x80, 0x20);

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void theRingPicksColoursOffTheCapturedScreenAndCopiesAndMixesThem() throws Exception {
        Application app = Host.start();
        ColorEntryActivity home = home();
        FloatService service = startPicker(app, home, Activity.RESULT_OK, HostScreen.consent()).get();
        // From O on, a foreground notification without a small icon is refused.
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
        ColorCollectionView ring = service.floatView;

        // The ring starts in the middle of the screen, over its upper half.
        HostScreen.frame(ring);
        ring.copyButton.performClick();
        assertEquals("123456", clip());
        assertEquals("已复制：123456", ring.hintText.getText().toString());

        // Dragged down, it shows the lower half.
        drag(ring, 110);
        HostScreen.frame(ring);
        ring.copyButton.performClick();
        assertEquals("e08020", clip());

        // Copying all gives every picked colour, newest first.
        ring.collectButton.performClick();
        assertEquals("e08020 123456", clip());
        assertEquals("已复制：多个颜色", ring.hintText.getText().toString());

        // Mixing opens the colour grid over the screen; the two picked colours go to the mixer.
        ring.mixButton.performClick();
        Dialog grid = ShadowDialog.getLatestDialog();
        tickAll(grid);
        grid.findViewById(R.id.create_cs_id).performClick();
        Intent mix = shadowOf(app).getNextStartedActivity();
        assertEquals(MixActivity.class.getName(), mix.getComponent().getClassName());
        assertEquals(Arrays.asList(LOWER, UPPER), mix.getIntegerArrayListExtra("data_in"));

        // Collecting them needs a logged-in user.
        ring.shareButton.performClick();
        assertEquals("未登录", ring.hintText.getText().toString());
    }

    @Test
    public void withoutAGrantOrAnyColourThePickerSaysSo() throws Exception {
        Application app = Host.start();
        ColorEntryActivity home = home();

        // The user turns the capture down: the service cannot capture and stops.
        ServiceController<FloatService> refused = startPicker(app, home, Activity.RESULT_CANCELED, null);
        assertEquals("无法录制屏幕", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(refused.get()).isStoppedBySelf());

        // The confirm dialog is not asked again. Without the overlay permission the settings
        // screen opens, and coming back without it ends the pick.
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        home.findViewById(R.id.pageScreen).performClick();
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(12, consent.requestCode);
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, HostScreen.consent());
        ShadowActivity.IntentForResult overlay = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        shadowOf(home).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        idle(100);
        assertEquals("没有悬浮窗权限，无法屏幕取色", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        // With a grant but nothing picked yet, mixing and collecting only say so.
        ShadowSettings.setCanDrawOverlays(true);
        ColorCollectionView ring = startPicker(app, home, Activity.RESULT_OK, HostScreen.consent()).get().floatView;
        ring.mixButton.performClick();
        assertEquals("未选中颜色", ring.hintText.getText().toString());
        ring.hintText.setText("");
        ring.shareButton.performClick();
        assertEquals("未选中颜色", ring.hintText.getText().toString());
    }

    /**
     * The home screen, with the host's screen showing another app: its upper half one colour, its
     * lower half another.
     */
    private static ColorEntryActivity home() throws Exception {
        HostScreen.reset();
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        Bitmap screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        screen.eraseColor(UPPER);
        int[] lower = new int[width * (height / 2)];
        Arrays.fill(lower, LOWER);
        screen.setPixels(lower, 0, width, 0, height - height / 2, width, height / 2);
        HostScreen.show(screen);
        ShadowSettings.setCanDrawOverlays(true);
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        idle(1200);
        return home;
    }

    /** Taps the screen pick, answers the consent screen, and runs the service it starts. */
    private static ServiceController<FloatService> startPicker(Application app, ColorEntryActivity home,
            int result, Intent grant) throws Exception {
        home.findViewById(R.id.pageScreen).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing()) {
            ((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(100);
        }
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(12, consent.requestCode);
        shadowOf(home).receiveResult(consent.intent, result, grant);
        ServiceController<FloatService> service = Robolectric.buildService(FloatService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idle(700);
        return service;
    }

    private static void drag(View window, int down) throws Exception {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10 + down, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10 + down, 0));
        idle(1000);
    }

    private static void tickAll(Dialog dialog) {
        tick(dialog.getWindow().getDecorView());
    }
}
