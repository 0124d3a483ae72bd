/*
 * Opens the settings screen against the local host and exercises it through the SettingScreen
 * helpers: tap finds an item by its label, labels lists the items in order, and enterCode logs in
 * with an activation code. Results are read from the stored preferences, the next started intent,
 * the latest dialog and toast, and from the views' own fields such as the moon's scale, the
 * meteors' positions and a snow body's force. Every test starts the host itself, and the After
 * method logs out and leaves it.
 */
package com.privetra.money.setting;

import static com.privetra.money.setting.SettingScreen.enterCode;
import static com.privetra.money.setting.SettingScreen.idle;
import static com.privetra.money.setting.SettingScreen.labels;
import static com.privetra.money.setting.SettingScreen.name;
import static com.privetra.money.setting.SettingScreen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privetra.colors.ColorPrefs;
import com.privetra.colors.Host;
import com.privetra.colors.R;
import com.privetra.money.pay.PayActivity;
import com.privetra.nettool.WebViewActivity;
import com.privetra.picasso.ImageDrawables;
import com.privetra.support.AppHolder;
import com.privetra.support.AppUtils;
import com.privetra.support.FloatBounds;
import com.privetra.support.FloatingIconView;
import com.privetra.support.MoonPhaseView;
import com.privetra.support.SettingsStore;
import com.privetra.support.SnowFlakeView;
import com.privetra.support.UserAccount;
import com.privetra.money.setting.widget.StarView;
import com.privetra.w.physics.PhysicsLayout;
import com.privetra.w.snowphysic.SnowFlakesLayout;

import org.jbox2d.dynamics.Body;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The settings screen, opened from the home screen: its tag menu, the user header, the moon
 * calendar and the falling stars.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingJobTest {

    @After
    public void leave() throws Exception {
        // Logs out before leaving the host so a login never carries into the next test.
        SettingScreen.logOut();
        Host.leave();
    }

    @Test
    public void tagMenuSetsSoundValueModeAndTypefaceAndOpensPages() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();
        // Labels in screen order, joined with commas; with no QQ on the device the QQ group item
        // is absent.
        assertEquals("开通会员,繁体字由来,音效,色值显示,其他功能,去评分,意见反馈,使用帮助,版本,版权声明,退出登录,"
                + "用户协议,隐私政策,联系我们,个人信息收集清单,第三方信息共享清单", labels(setting));
        // The store's backend is the SharedPreferences the switches are written to.
        SharedPreferences money = (SharedPreferences) SettingsStore.getInstance(setting).backend;

        tap(setting, "音效");
        // Sound starts on, so one tap turns it off; the lookup defaults to true so a missing key
        // would fail.
        assertFalse(money.getBoolean("with_audio", true));
        assertEquals("已关闭音效", ShadowToast.getTextOfLatestToast());

        tap(setting, "色值显示");
        View modes = ShadowDialog.getLatestDialog().findViewById(R.id.style_ll);
        // RGB is chosen, then confirmed with the dialog's OK; the stored code is read with 0 as
        // default so nothing saved fails the check.
        modes.findViewById(R.id.color_value_type_rgb).performClick();
        modes.getRootView().findViewById(R.id.btn_ok).performClick();
        assertEquals(-2110, ColorPrefs.getInstance(setting).prefs.getInt("value_type", 0));

        tap(setting, "繁体字由来");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the negative button's work finish before the preference is read.
        idle(100);
        assertFalse(money.getBoolean("use_default_muke_typeface", true));
        // With the default typeface turned off, the app typeface falls back to Typeface.DEFAULT.
        assertSame(Typeface.DEFAULT, AppUtils.loadAppTypeface());

        tap(setting, "意见反馈");
        Intent page = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Web pages go through the app's WebViewActivity, with the address in the data extra.
        assertEquals("https://service.example/feedback", page.getStringExtra("data"));
    }

    @Test
    public void linksOpenInTheAppsWebScreenHelpInTheBrowser() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();
        String[][] pages = {
                {"用户协议", "https://service.example/site/user_agreement"},
                {"隐私政策", "https://service.example/app/user_private"},
                {"个人信息收集清单", "https://service.example/site/info_collect"},
                {"第三方信息共享清单", "https://service.example/site/info_share"}};
        // Each tap starts one activity and getNextStartedActivity takes it off the queue, so every
        // pass reads its own page.
        for (String[] page : pages) {
            tap(setting, page[0]);
            Intent intent = shadowOf(setting).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(page[1], intent.getStringExtra("data"));
        }
        tap(setting, "使用帮助");
        Intent help = shadowOf(setting).getNextStartedActivity();
        // Help alone leaves the app: an ACTION_VIEW intent whose data is the help address.
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://docs.example/help", help.getDataString());

        // No app store on the device: the rate item says so.
        tap(setting, "去评分");
        assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyrightLeadsToTheServiceContacts() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();
        tap(setting, "版权声明");
        AlertDialog copyright = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("本应用中的颜色数据来自公开资料，仅供学习参考。", shadowOf(copyright).getMessage().toString());
        // Accepting the notice opens a second dialog asking whether to contact service.
        copyright.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);

        AlertDialog service = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("找客服?", shadowOf(service).getTitle().toString());
        // No dialer on the device: the call button says so.
        service.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals("没有可以拨号的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headerShowsTheUsersNicknameCutToTenAndLoadsTheirAvatar() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();
        assertEquals("点击登录", name(setting).getText().toString());
        enterCode(setting, "HEADER-1");
        // The profile a login that brings one stores with the user; the avatar is on the server.
        UserAccount account = (UserAccount) AppHolder.settings.backend;
        // Twelve letters, two more than the header shows.
        account.user.nickName = "ABCDEFGHIJKL";
        account.user.avatar = Host.server.baseUrl() + "/images/warm-red.png";
        // Persisted so updateUserInfo reads the changed profile rather than the one from login.
        account.persistUser(account.user);

        setting.updateUserInfo();
        // Time for the avatar to be fetched from the local server.
        idle(1500);

        // Cut to the first ten: A through J.
        assertEquals("ABCDEFGHIJ", name(setting).getText().toString());
        ImageView avatar = setting.findViewById(R.id.avatar);
        // The loaded avatar is set as an ImageDrawables.
        assertTrue(avatar.getDrawable() instanceof ImageDrawables);
    }

    @Test
    public void moonCalendarShowsTodaysPhaseStarsFallAndSnowIsBlown() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();

        // The moon is the screen's floating overlay, attached to the root view with a drawn
        // bitmap.
        FloatingIconView moon = setting.overlayHelper;
        assertNotNull(moon.bitmap);
        assertSame(setting.findViewById(R.id.root_view), moon.getParent());
        // A fresh MoonPhaseView set to now gives the expected phase; scale is 0.9 × (1 − |phase|),
        // e.g. 0.9 at phase 0, 0.45 at ±0.5 and 0 at ±1.
        MoonPhaseView today = new MoonPhaseView(setting);
        today.setCalendar(Calendar.getInstance());
        assertEquals(0.9f - 0.9f * Math.abs(today.getPhasePercent()), moon.scale, 0.001f);

        StarView stars = setting.findViewById(R.id.star_view);
        // Clicking the header launches meteors; the first one's start is recorded before time
        // passes.
        setting.findViewById(R.id.setting_header).performClick();
        FloatBounds star = stars.meteorList.get(0);
        float startX = star.x;
        float startY = star.y;
        idle(200);
        // After 200 of idling the meteor must have moved more than 0.1 on both axes.
        assertNotEquals(startX, star.x, 0.1f);
        assertNotEquals(startY, star.y, 0.1f);

        // Robolectric draws no frames, so no flake's fall ever ends: the test lands one the way
        // the end of its fall does, and it becomes a body of the physics layout.
        SnowFlakesLayout snow = setting.findViewById(R.id.snow_layout);
        PhysicsLayout physics = setting.findViewById(R.id.physics_snow);
        // Lands the first falling flake into the physics layout, which tags its view with the
        // physics body.
        SnowFlakesLayout.attachFlake(physics, snow, (SnowFlakeView) snow.getChildAt(0));
        idle(200);
        Body flake = (Body) physics.getChildAt(0).getTag(R.id.physics_body_tag);
        // A landed flake starts with no force.
        assertEquals(0f, flake.m_force.length(), 0f);
        // A click on the background blows on the snow.
        setting.findViewById(R.id.content_bg).performClick();
        // Blown up and to the left.
        assertTrue(flake.m_force.x < 0 && flake.m_force.y < 0);
    }

    @Test
    public void payItemOpensThePayScreenOnceTheServerOffersProducts() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();
        // Logging in fetches the server's products; the pay screen is where the gate begins.
        enterCode(setting, "PAY-1");
        // With products fetched at login, the membership item opens the pay screen.
        tap(setting, "开通会员");
        assertEquals(PayActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqGroupItemAppearsOnlyWithQqAndOpensTheGroup() throws Exception {
        Host.start();
        assertFalse(labels(SettingScreen.open()).contains("QQ交流群"));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package with QQ's name is enough for the item to appear on a newly opened
        // screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        SettingActivity setting = SettingScreen.open();
        // The group item sits right after the membership item.
        assertTrue(labels(setting).startsWith("开通会员,QQ交流群,"));
        tap(setting, "QQ交流群");
        Intent group = shadowOf(setting).getNextStartedActivity();
        // The group link uses QQ's open-SDK scheme, with the group page carried encoded in the url
        // parameter and ending in the group key.
        assertTrue(group.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(group.getDataString().endsWith("%26k%3DYOUR_QQ_GROUP_KEY"));
    }

    @Test
    public void screenClosesWhenTheNetworkGoes() throws Exception {
        Host.start();
        SettingActivity setting = SettingScreen.open();
        assertFalse(setting.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) setting.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network plus a connectivity broadcast is what the screen's receiver reacts to.
        shadowOf(manager).setActiveNetworkInfo(null);
        setting.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(200);
        // Losing the network finishes the screen.
        assertTrue(setting.isFinishing());

        // Opened while offline, it closes at once.
        ActivityController<SettingActivity> offline = Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(offline.get().isFinishing());
    }
}
