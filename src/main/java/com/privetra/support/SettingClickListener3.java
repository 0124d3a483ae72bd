/*
 * Click listener that, for action 1, opens the color mode dialog on the current activity, or on
 * the application when no activity is recorded; action 0 and any other value do nothing.
 */
package com.privetra.support;

import android.content.ContextWrapper;
import android.view.View;


public final class SettingClickListener3 implements View.OnClickListener {
    public final int action;

    public SettingClickListener3(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                return;
            case 1:
                // Has no effect beyond throwing NullPointerException when spStore is null.
                SystemProps.spStore.getClass();
                ActivityHolder instance = ActivityHolder.INSTANCE;
                ContextWrapper contextWrapper = instance.currentActivity;
                AppUtils.showColorModeDialog(contextWrapper == null ? instance.application : contextWrapper);
                return;
            default:
                return;
        }
    }

}
