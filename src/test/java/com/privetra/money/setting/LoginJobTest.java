package com.privetra.money.setting;

import static com.privetra.money.setting.SettingScreen.enterCode;
import static com.privetra.money.setting.SettingScreen.idle;
import static com.privetra.money.setting.SettingScreen.name;
import static com.privetra.money.setting.SettingScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;

import com.privetra.account.entity.UserEntity;
import com.privetra.colors.Host;
import com.privetra.support.AppHolder;
import com.privetra.support.Defaults2;
import com.privetra.support.QqLoginManager;
import com.privetra.support.SharedHolder;
import com.privetra.support.SharedInstanceHolder;
import com.privetra.support.UserAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in from the settings screen. SettingsStore.selectBackend picks the backend; with
 * neither WeChat nor QQ on the device their own fallbacks answer, and the activation code (a long
 * press on the name) logs in through the server's user/puts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginJobTest {

    @After
    public void leave() throws Exception {
        SettingScreen.logOut();
        Host.leave();
    }

    @Test
    public void activationCodeLogsInAsTheServersUser() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();
        assertEquals("点击登录", name(setting).getText().toString());

        enterCode(setting, "SPRING-2024");

        assertTrue(AppHolder.settings.isLoggedIn());
        UserEntity user = ((UserAccount) AppHolder.settings.backend).getUser();
        assertEquals(4, user.source);
        assertEquals("SPRING-2024", user.sourceID);
        // The invite code and union id are the server's: the user was upserted there.
        assertFalse(user.inviteCode.isEmpty());
        assertTrue(user.unionID.startsWith("u"));
        // Without a nickname the header shows the app's label, and the logout button appears.
        assertEquals("Colors", name(setting).getText().toString());
        assertEquals(View.VISIBLE, setting.findViewById(com.privetra.colors.R.id.logout).getVisibility());
    }

    @Test
    public void logoutUnbindsTheCodeUserSoTheServerMakesANewOne() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();
        enterCode(setting, "AUTUMN-7");
        String firstInvite = ((UserAccount) AppHolder.settings.backend).getUser().inviteCode;

        tap(setting, "退出登录");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);

        assertFalse(AppHolder.settings.isLoggedIn());
        assertEquals("点击登录", name(setting).getText().toString());
        assertEquals(View.GONE, setting.findViewById(com.privetra.colors.R.id.logout).getVisibility());

        // The server dropped the user, so the same code now makes a new one.
        enterCode(setting, "AUTUMN-7");
        assertTrue(AppHolder.settings.isLoggedIn());
        assertNotEquals(firstInvite, ((UserAccount) AppHolder.settings.backend).getUser().inviteCode);
    }

    @Test
    public void anEmptyCodeIsRefused() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();

        enterCode(setting, "   ");

        assertFalse(AppHolder.settings.isLoggedIn());
        assertEquals("用户id丢失.", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", name(setting).getText().toString());
    }

    @Test
    public void withoutWeChatOrQqTheirOwnFallbacksAnswer() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();

        // Nothing installed: the WeChat app login, which says it is unavailable.
        AppHolder.settings.selectBackend();
        assertSame(SharedHolder.instance, AppHolder.settings.backend);
        name(setting).performClick();
        idle(200);
        assertEquals("暂不可用", ShadowToast.getTextOfLatestToast());

        // The QQ package on the device: QQ Connect, whose SDK finds no QQ to log in with.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        AppHolder.settings.selectBackend();
        assertTrue(AppHolder.settings.backend instanceof QqLoginManager);
        assertSame(SharedInstanceHolder.instance, AppHolder.settings.backend);
        name(setting).performClick();
        idle(200);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHolder.settings.isLoggedIn());

        // A logged-in activation-code account comes before any app login.
        enterCode(setting, "WINTER-1");
        AppHolder.settings.selectBackend();
        assertSame(Defaults2.DEFAULT, AppHolder.settings.backend);
    }
}
