/*
 * Runs one settings-screen action chosen by an integer code fixed at construction. Codes 0 and 3
 * reset ErrorLogger, refresh the user info and call selectBackend; 1 may trigger auto login; 2
 * starts payment. Any other code only refreshes the user info, which is how code 2 refreshes after
 * payment.
 */
package com.privetra.money.setting;

import android.view.View;

import com.privetra.account.AppHelper;
import com.privetra.colors.R;
import com.privetra.support.AnalyticsHelper;
import com.privetra.support.AppHolder;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.ErrorLogger;
import com.privetra.support.EventBuilder;
import com.privetra.support.MultiCallback;

public final class SettingActionRunnable implements Runnable {

    public final int action;
    public final SettingActivity activity;

    public SettingActionRunnable(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        final int action = this.action;
        final SettingActivity activity = this.activity;
        switch (action) {
            // Cases 0 and 3 behave the same: log the account out, refresh the account view, then
            // pick the account backend again.
            case 0: {
                ErrorLogger.reset();
                activity.updateUserInfo();
                AppHolder.settings.selectBackend();
                break;
            }
            case 1: {
                // Nothing happens when already logged in, when the login view is missing, or when
                // the intent lacks key_auto_login set to true.
                if (!AppHolder.settings.isLoggedIn()) {
                    // Clicks the login entry when the screen was opened for auto login
                    final View loginView = activity.findViewById(R.id.myMoneyTV);
                    if (loginView != null && activity.getIntent().getBooleanExtra("key_auto_login", false)) {
                        loginView.performClick();
                    }
                }
                break;
            }
            case 2: {
                AnalyticsHelper.logEvent(activity, "setting_item_clicked", EventBuilder.build(50, SettingType.class));
                // Code 4 reaches the default branch, so this runnable only refreshes the user info
                // when run.
                final SettingActionRunnable refresh = new SettingActionRunnable(activity, 4);
                // The backend must be an AppHelper here or the cast throws ClassCastException; the
                // refresh runnable and this dispatcher are combined in one MultiCallback handed to
                // startPay.
                final CallbackDispatcher dispatcher = new CallbackDispatcher(24, activity);
                ((AppHelper) AppHolder.settings.backend).startPay(ErrorLogger.appContext,
                        new MultiCallback(1, refresh, dispatcher));
                break;
            }
            case 3: {
                ErrorLogger.reset();
                activity.updateUserInfo();
                AppHolder.settings.selectBackend();
                break;
            }
            default: {
                // Reached by code 4 from the payment path and by any code outside 0 to 3.
                activity.updateUserInfo();
                break;
            }
        }
    }
}
