/*
 * Opens the URL from the "data" intent extra in a scroll-reporting WebView with a centred spinner
 * on top, and counts the user's fast and slow scroll gestures. recordScroll classifies a settled
 * scroll using the screen height measured in onCreate. saveScrollCounts writes both counts to
 * shared preferences under keys built from the URL without its query. scrollTracker polls through
 * mainHandler, and onDestroy drops its pending posts before the WebView is destroyed.
 */
package com.privetra.nettool;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.privetra.support.CallbackDispatcher;
import com.privetra.support.NetToolManager;
import com.privetra.support.ScrollListenerWebView;
import com.privetra.support.WebViewTouchListener;

public class WebViewActivity extends Activity {

    public static final int DEFAULT_ID = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ScrollListenerWebView webView;
    public ProgressBar progressBar;
    /**
     * lastScrollY and scrollStartTime are read as the start of a gesture; pendingScrollY holds the
     * last polled position and is -1 between gestures.
     */
    public boolean scrollPending = false;
    public int lastScrollY = 0;
    public int pendingScrollY = -1;
    public long scrollStartTime = 0;
    public int fastScrollCount;
    public int slowScrollCount;
    public int screenHeight = 0;
    /**
     * Type 3 tracker bound to this activity; it reads webView and pendingScrollY and ends in
     * recordScroll(false).
     */
    public final ScrollDistanceTracker$1 scrollTracker = new ScrollDistanceTracker$1(3,this);

    public final void recordScroll(boolean usePending) {
        scrollPending = false;
        long endTime = System.currentTimeMillis();
        int distance = Math.abs(webView.getScrollY() - lastScrollY);
        long duration = endTime - scrollStartTime;
        // When called from the poll (false), the 60 ms interval that passed after motion stopped
        // is removed. The clamp to 1 prevents division by zero.
        if (!usePending) {
            duration -= 60;
        }
        if (duration <= 0) {
            duration = 1;
        }

        float speed = (float) distance / duration;
        float distanceRatio = (float) distance / screenHeight;
        // 900 px on a 1600 px screen gives 0.5625, so with 200 ms it is fast. 800 px over 400 ms
        // gives 2.0 px per ms and a ratio of 0.5, so it counts as slow. Distances of 10 px or less
        // count as neither.
        boolean isFast = (distanceRatio > 0.5f && duration < 250) || speed > 2.5f;

        if (isFast) {
            fastScrollCount++;
        } else if (distance > 10) {
            slowScrollCount++;
        }
        // Reset so the next poll cycle stores a fresh position before comparing.
        pendingScrollY = -1;
    }

    public final void saveScrollCounts() {
        // Both keys use the same query-stripped URL, so counts are stored per page rather than per
        // query string.
        String url = getIntent().getStringExtra("data");
        ((SharedPreferences) NetToolManager.getInstance(this).target).edit().putInt("fast_scroll_count_" + NetToolManager.stripQuery(url), fastScrollCount).apply();
        ((SharedPreferences) NetToolManager.getInstance(this).target).edit().putInt("slow_scroll_count_" + NetToolManager.stripQuery(url), slowScrollCount).apply();
    }

    @Override
    public final void onBackPressed() {
        // Counts are written before the default back handling finishes the activity; onDestroy
        // does not write them.
        saveScrollCounts();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Height in pixels from the default display; recordScroll divides by it to get the share
        // of the screen scrolled.
        screenHeight = displayMetrics.heightPixels;

        webView = new ScrollListenerWebView(this);
        webView.setWebViewClient(new WebViewActivity$1(this,2));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setWebChromeClient(new WebViewActivity$2(this,0));
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);

        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        frameLayout.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // Added after the WebView so the spinner draws above it, centred by gravity.
        frameLayout.addView(progressBar, progressParams);
        setContentView(frameLayout);

        // Both counts are still zero here, so each time the page opens, its stored counts are
        // reset to 0.
        saveScrollCounts();
        webView.loadUrl(getIntent().getStringExtra("data"));
        webView.setOnTouchListener(new WebViewTouchListener(this));
        webView.setCustomScrollListener(new CallbackDispatcher(26,this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears every pending post on mainHandler, including scrollTracker's 60 ms polls that
        // read webView, before the view is destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        webView.destroy();
    }
}
