/*
 * Checks the college screen in two ways: opened from the home screen, its list rows lead to the
 * app's web screen with the tutorial link passed as an extra, and that screen hands the link to
 * its WebView; the contact action, with no WeChat on the host, falls back to copying a name and
 * showing a toast. Each test starts the host and leaves it afterwards.
 */
package com.privetra.colors.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privetra.colors.Host;
import com.privetra.colors.entry.ColorEntryActivity;
import com.privetra.money.setting.SettingScreen;
import com.privetra.nettool.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * The college screen lists the colour tutorials and opens each in the app's web screen; the
 * page itself is not fetched here (Robolectric's WebView loads nothing).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CollegeJobTest {

    @After
    public void leave() {
        Host.leave();
    }

    @Test
    public void tutorialListOpensEachLinkInTheAppsWebScreen() throws Exception {
        Host.start();
        ColorEntryActivity home = Robolectric.buildActivity(ColorEntryActivity.class).setup().get();
        // The handler is called directly, and the intent it starts is fed to a new controller to
        // build the college screen.
        home.onCollege(null);
        CollegeActivity college = Robolectric.buildActivity(CollegeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        ViewGroup rows = college.findViewById(R.id.gameIndexLayout);
        // The title, then the 34 numbered tutorials.
        assertEquals(35, rows.getChildCount());
        // Index 1 holds the first tutorial and index 34 the last, because index 0 is the title.
        assertEquals("1. 色彩理论基础知识", ((TextView) rows.getChildAt(1)).getText().toString());
        assertEquals("34. 画插画，在哪约稿？", ((TextView) rows.getChildAt(34)).getText().toString());

        // Row 4 is the fourth tutorial, whose link is checked next.
        rows.getChildAt(4).performClick();
        Intent page = shadowOf(college).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The link travels under the "data" extra.
        assertEquals("https://docs.krita.org/zh_CN/general_concepts/colors.html", page.getStringExtra("data"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The shadow records the URL handed to loadUrl even though nothing is fetched.
        assertEquals("https://docs.krita.org/zh_CN/general_concepts/colors.html", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void contactCopiesTheWeChatNameWhenWeChatIsAbsent() throws Exception {
        Host.start();
        // Built without an intent, since the contact action does not read one.
        CollegeActivity college = Robolectric.buildActivity(CollegeActivity.class).setup().get();
        college.onContact(null);
        SettingScreen.idle(200);
        ClipboardManager clipboard = (ClipboardManager) college.getSystemService(Context.CLIPBOARD_SERVICE);
        // With WeChat absent the name is copied instead of an app being opened, and the toast
        // tells the user where to paste it.
        assertEquals("demo_user", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制微信号，请到微信粘贴、搜索开发者", ShadowToast.getTextOfLatestToast());
        // No activity is started on this path.
        assertNull(shadowOf(college).getNextStartedActivity());
    }
}
