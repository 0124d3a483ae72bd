/*
 * Runnable that performs one of two actions on a Context, chosen by kind. Kind 0 opens a mini
 * program page whose query carries the app's package name and value as type. Any other kind stores
 * value as the check_moving_data_version preference.
 */
package com.privetra.support;

import android.content.Context;

import com.privetra.colors.ColorPrefs;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Context context;
    public final int value;

    /**
     * The argument order is context, value, kind: i becomes value and idx selects the action.
     */
    public DeferredTask(Context context, int i, int idx) {
        this.kind = idx;
        this.context = context;
        value = i;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // For package a.b and value 3 the path is
                // /pages/author/author?from_pkg=a.b&type=3.
                String path = "/pages/author/author?from_pkg=" + this.context.getPackageName() + "&type=" + this.value;
                WeChatHelper.launchMiniProgram(this.context, "YOUR_MINI_PROGRAM_ID", path);
                return;
            default:
                // apply writes asynchronously, so run returns before the value reaches storage.
                ColorPrefs.getInstance(this.context).prefs.edit().putInt("check_moving_data_version", this.value).apply();
                return;
        }
    }
}
