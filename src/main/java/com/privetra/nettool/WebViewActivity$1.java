package com.privetra.nettool;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient partner of WebViewActivity$2. Mode 2, the only one used, serves
 * WebViewActivity: web pages stay in the view, and any other scheme (an app or store link) goes to
 * whatever app handles it.
 */
public final class WebViewActivity$1 extends WebViewClient {

    public final int mode;
    public final KeyEvent.Callback owner;

    public WebViewActivity$1(KeyEvent.Callback callback, int mode) {
        super();
        this.mode = mode;
        this.owner = callback;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app takes the link, so the page simply stays.
        }
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bar is hidden once the page has loaded, whatever progress last reported.
        View progressBar = ((WebViewActivity) this.owner).progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
