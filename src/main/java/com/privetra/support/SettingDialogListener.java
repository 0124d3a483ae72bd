package com.privetra.support;

import android.content.DialogInterface;
import android.content.Intent;

import com.privetra.money.setting.SettingActivity;

/**
 * Buttons of the "other features" dialog. Mode 2 opens the colouring app in the app store; any
 * other mode only closes the dialog, which the dialog does by itself.
 */
public final class SettingDialogListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;
    public final int mode;

    public SettingDialogListener(SettingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (mode != 2) {
            return;
        }
        Intent intent = BitmapSaver.buildMarketIntent(activity, "com.example.coloring");
        if (intent == null) {
            Toaster.showShortToast("还没装应用市场");
        } else {
            activity.startActivity(intent);
        }
    }
}
