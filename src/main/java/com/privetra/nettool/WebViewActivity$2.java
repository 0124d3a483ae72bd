/*
 * A WebChromeClient whose behaviour depends on mode. With mode 0 it shows or hides the
 * WebViewActivity spinner as the page loads. With any other mode it casts the owner to e and
 * drives that owner's progress bar. Title and prompt handling change only for mode 1; other modes
 * fall back to the default WebChromeClient behaviour.
 */
package com.privetra.nettool;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alipay.sdk.m.b0.d;
import com.alipay.sdk.m.b0.e;

public final class WebViewActivity$2 extends WebChromeClient {

    public final int mode;
    /**
     * Typed as KeyEvent.Callback so either owner can be held; each branch casts it, so the mode
     * must match the kind of owner passed in.
     */
    public final KeyEvent.Callback owner;

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        switch (this.mode) {
            case 0: {
                View progressBar = ((WebViewActivity) this.owner).progressBar;
                if (progressBar != null) {
                    // Below 100 the spinner is made visible only if it is GONE; at 100 it is set
                    // to GONE.
                    if (progress < 100) {
                        if (progressBar.getVisibility() == View.GONE) {
                            ((WebViewActivity) this.owner).progressBar.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                }
                return;
            }
            default: {
                // When I_5.l is true, the bar is INVISIBLE (4) above 90 and otherwise shown with
                // the current progress; when it is false, the bar is GONE (8).
                if (((e) this.owner).I_5.l) {
                    if (progress > 90) {
                        ((e) this.owner).I_9.setVisibility(4);
                        return;
                    } else {
                        if (((e) this.owner).I_9.getVisibility() == 4) {
                            (((e) this.owner).I_9).setVisibility(View.VISIBLE);
                        }
                        ((e) this.owner).I_9.setProgress(progress);
                    }
                } else {
                    (((e) this.owner).I_9).setVisibility(8);
                }
            }
        }
    }

    @Override
    public final void onReceivedTitle(WebView webView, String title) {
        switch (this.mode) {
            case 1: {
                e holder = (e) this.owner;
                d d1 = (d) holder.I_2;
                synchronized (d1) {
                    // Skips titles that start with "http" or that the current URL ends with, so a
                    // title that only repeats the address is not shown. The update runs under d1's
                    // lock.
                    if (!title.startsWith("http") && !holder.getUrl().endsWith(title)) {
                        d1.I_4.getTitle().setText(title);
                    }
                }
                return;
            }
            default: {
                super.onReceivedTitle(webView, title);
            }
        }
    }

    @Override
    public final boolean onJsPrompt(WebView webView, String url, String msg, String defaultValue, JsPromptResult result) {
        switch (this.mode) {
            case 1: {
                d d1 = (d) ((e) this.owner).I_2;
                synchronized (d1) {
                    if (msg.startsWith("<head>") && msg.contains("sdk_result_code:")) {
                        ScrollDistanceTracker$1 scrollDistanceTracker1 = new ScrollDistanceTracker$1(1,d1);
                        d1.I.runOnUiThread(scrollDistanceTracker1);
                    }
                    // Every prompt in mode 1 is cancelled and reported as handled, so the WebView
                    // shows no prompt dialog and the page receives no input.
                    result.cancel();
                    return true;
                }
            }
            default: {
                return super.onJsPrompt(webView, url, msg, defaultValue, result);
            }
        }
    }

    /**
     * mode is fixed here and decides the branch taken by every callback.
     */
    public WebViewActivity$2(KeyEvent.Callback callback, int mode) {
        super();
        this.mode = mode;
        this.owner = callback;
    }
}
