package com.privetra.support;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.privetra.nettool.WebViewActivity;

/**
 * Opens a web page, either in the app's own WebViewActivity or in whatever browser the system
 * picks.
 */
public final class WebLinks {

    private WebLinks() {
    }

    /**
     * inApp true shows the page in WebViewActivity, which reads the address from its "data" extra.
     * Otherwise the page goes to the system browser, and a missing browser only shows a toast.
     */
    public static void open(Context context, String url, boolean inApp) {
        Intent intent;
        if (inApp) {
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("data", url);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        // A non-activity context needs a new task to start anything.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toaster.showShortToast(url);
        }
    }
}
