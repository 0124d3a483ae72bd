/*
 * Click handler for two settings actions chosen by type. Type 0 checks for an upgrade and shows
 * the current version in a banner toast. Any other type offers a logout dialog, and only to a
 * logged-in user.
 */
package com.privetra.support;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.privetra.money.setting.SettingActionRunnable;
import com.privetra.money.setting.SettingActivity;

public final class SettingClickListener2 implements View.OnClickListener {
    public final SettingActivity settingActivity;
    public final AppCompatActivity activity;
    public final int type;

    public SettingClickListener2(
        SettingActivity settingActivity,
        AppCompatActivity activity,
        int type) {
            this.type = type;
            this.settingActivity = settingActivity;
            this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
            switch (type) {
                case 0:
                    // Reading SharedHolder2.shared loads that class, and the call throws if the
                    // field is null.
                    SharedHolder2.shared.getClass();
                    UpgradeChecker.checkForUpgrade(false);
                    // The version name is looked up through ErrorLogger.appContext and placed into
                    // the current_version format string.
                    String v = String.format(settingActivity.getString(R.string.current_version), ActivityUtil.getVersionName(ErrorLogger.appContext));
                    Toaster.showBannerToast(activity, 5000, v);
                    return;
                default:
                    // Users who are not logged in get no dialog; SettingActionRunnable with
                    // argument 3 is passed as the dialog's action.
                    if (UserSession.instance.isLoggedIn()) {
                        SystemProps.showLogoutDialog(activity, false, new SettingActionRunnable(settingActivity, 3));
                    }
                    return;
            }
    }
}
