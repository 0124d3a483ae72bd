package com.privetra.w.catloading;

import static com.privetra.money.setting.SettingScreen.idle;
import static com.privetra.money.setting.SettingScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privetra.colors.Host;
import com.privetra.money.setting.SettingActivity;
import com.privetra.money.setting.SettingScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The transparent loading screen that a request the user waits for opens, and that the
 * app's local broadcasts change and close.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoadingJobTest {

    @After
    public void leave() throws Exception {
        SettingScreen.logOut();
        Host.leave();
    }

    @Test
    public void aRequestShowsTheLoadingScreenUntilItsReplyCloses() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();
        SettingScreen.enterCode(setting, "LOADING-1");
        // The login's own waits are over.
        idle(1000);
        // Logging out unbinds the account on the server, a request the user waits for.
        tap(setting, "退出登录");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = SettingScreen.started(LoadingActivity.class);
        assertTrue(intent.getBooleanExtra("cancelable", false));
        // Created at once, while the reply is still on its way: idling the looper lets its clock
        // run on to the close.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).create().start().resume().get();
        assertTrue(loading.loadingDialog.isAdded());
        assertTrue(loading.loadingDialog.isCancelable());

        idle(1500);
        assertTrue(loading.isFinishing());
        assertFalse(loading.loadingDialog.isAdded());
    }

    @Test
    public void changeTextShowsItsMessageAndAnEmptyOneHidesIt() throws Exception {
        Host.start();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class,
                new Intent().putExtra("cancelable", false)).setup().get();
        assertFalse(loading.loadingDialog.isCancelable());
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(loading);

        broadcasts.sendBroadcast(new Intent("change_txt").putExtra("data", "正在上传"));
        idle(100);
        assertEquals(View.VISIBLE, loading.loadingDialog.messageView.getVisibility());
        assertEquals("正在上传", loading.loadingDialog.messageView.getText().toString());

        broadcasts.sendBroadcast(new Intent("change_txt"));
        idle(100);
        assertEquals(View.GONE, loading.loadingDialog.messageView.getVisibility());

        broadcasts.sendBroadcast(new Intent("finish_loading"));
        idle(100);
        assertTrue(loading.isFinishing());
    }
}
