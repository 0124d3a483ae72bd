/*
 * Click handler that opens one of two fixed deep-link URIs through an ACTION_VIEW intent. When
 * AppHelper.isColorsApp() is true it uses the first URI. Otherwise it uses the second URI only if
 * useDiscoverFallback is set, and it does nothing when neither holds.
 */
package com.privetra.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.privetra.account.AppHelper;

public final class OpenDiscoverClickListener implements View.OnClickListener {
    public final AppCompatActivity activity;
    public final boolean useDiscoverFallback;

    public OpenDiscoverClickListener(AppCompatActivity activity_, boolean useDiscoverFallback) {
        this.activity = activity_;
        this.useDiscoverFallback = useDiscoverFallback;
    }

    @Override
    public final void onClick(View view) {
        Uri uri;
        Intent intent;
        boolean isColorsApp = AppHelper.isColorsApp();
        AppCompatActivity activity_ = activity;
        if (isColorsApp) {
            uri = Uri.parse("xhsdiscover://user/000000000000000000000001");
            intent = new Intent("android.intent.action.VIEW", uri);

            try {
                // A SecurityException from the launch falls back to ErrorLogger.openMarket and a
                // long toast. The string resource is passed along for the case where no activity
                // resolves the intent.
                ErrorLogger.startIfResolvable(activity_, R.string.no_app_to_open, intent);
            } catch (SecurityException e) {
                ErrorLogger.openMarket(activity_);
                Toaster.showLongToast("No permission..");
            }
        } else if (useDiscoverFallback) {
            uri = Uri.parse("xhsdiscover://user/000000000000000000000002");
            intent = new Intent("android.intent.action.VIEW", uri);

            try {
                ErrorLogger.startIfResolvable(activity_, R.string.no_app_to_open, intent);
            } catch (SecurityException e) {
                ErrorLogger.openMarket(activity_);
                Toaster.showLongToast("No permission..");
            }
        }
    }
}
