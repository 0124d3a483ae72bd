package com.privetra.support;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.privetra.money.setting.SettingActivity;
import com.privetra.rxpermission.PermissionChecker;

/**
 * Kind 18 takes the answer of the typeface story dialog as the typeface choice. Kind 19 runs later
 * and shows the permission-denied dialog with text.
 */
public final class ActivityTask implements BooleanCallback, Runnable {
    public final int kind;
    public final Activity activity;
    public final String text;

    public ActivityTask(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.text = null;
    }

    public ActivityTask(int kind, Activity activity, String text) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    /**
     * true keeps the default typeface, false leaves it.
     */
    @Override
    public final void onResult(boolean value) {
        SettingActivity.setUseDefaultTypeface(activity, value);
    }

    @Override
    public final void run() {
        PermissionChecker.showNoPermissionDialog(activity, text);
    }
}
