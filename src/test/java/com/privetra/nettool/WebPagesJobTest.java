/*
 * Drives the two web screens under Robolectric. WebViewActivity loads the URL passed in its "data"
 * extra, and after a flick and a back press the scroll counters are checked in the NetToolManager
 * preferences. HtmlActivity loads the asset named by its "assert_file" extra, and its title is
 * checked against the asset itself.
 */
package com.privetra.nettool;

import static com.privetra.money.setting.SettingScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.privetra.colors.Host;
import com.privetra.colors.R;
import com.privetra.support.NetToolManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's web screen shows the page its intent names and counts how the page was
 * scrolled; HtmlActivity shows a page of the app's assets.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WebPagesJobTest {

    @After
    public void leave() {
        // Host state outlasts a test, so each test ends by leaving the host it started.
        Host.leave();
    }

    @Test
    public void webScreenShowsItsPageAndCountsAFastScroll() throws Exception {
        Host.start();
        String url = "https://service.example/site/user_agreement?from=setting";
        // The URL goes in the "data" extra, query included, so the test can check that the counter
        // keys drop the query.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("data", url)).setup().get();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        // Pages loaded from the network get no file access.
        assertFalse(web.webView.getSettings().getAllowFileAccess());

        // A flick over more than half a screen, then the finger lifts.
        web.webView.scrollTo(0, web.screenHeight);
        long now = SystemClock.uptimeMillis();
        // Only the lift is sent, with the down time equal to the event time; the scroll position
        // set just before is what makes this a fast scroll.
        web.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        // Gives the screen time to count the scroll before it is left.
        idle(200);
        web.onBackPressed();

        // The counters are kept per page, without its query.
        SharedPreferences prefs = (SharedPreferences) NetToolManager.getInstance(web).target;
        // A default of -1 tells an unwritten key apart from a written zero. Here the fast counter
        // is 1 and the key is the URL without "?from=setting".
        assertEquals(1, prefs.getInt("fast_scroll_count_https://service.example/site/user_agreement", -1));
        // The slow counter was written as 0, not left out, or the -1 default would come back.
        assertEquals(0, prefs.getInt("slow_scroll_count_https://service.example/site/user_agreement", -1));
        assertTrue(web.isFinishing());
    }

    @Test
    public void htmlScreenShowsAnAssetPage() throws Exception {
        Host.start();
        // The "assert_file" extra names a file in the app's assets, not a full URL.
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, new Intent().putExtra("assert_file", "privacy.html")).setup().get();
        WebView view = html.findViewById(R.id.web_view);
        // The name is turned into an android_asset file URL.
        assertEquals("file:///android_asset/privacy.html", shadowOf(view).getLastLoadedUrl());
        assertEquals("隐私政策", html.getSupportActionBar().getTitle().toString());
        // The action bar title is checked against the page's own title element in the asset.
        try (InputStream page = html.getAssets().open("privacy.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<title>隐私政策</title>"));
        }
        // Up navigation reports it was handled and finishes the screen.
        assertTrue(html.onSupportNavigateUp());
        assertTrue(html.isFinishing());
    }
}
