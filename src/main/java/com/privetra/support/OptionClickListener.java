package com.privetra.support;

import android.view.View;

import com.privetra.activity.OptionActivity;

/**
 * Click listener of one icon in OptionActivity's action bar. code 0 is the navigation icon, 1 the
 * right icon, 2 the close icon, 3 the back icon and any other value the color icon.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final OptionActivity activity;
    public final int code;

    public OptionClickListener(OptionActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        OptionActivity activity = this.activity;
        switch (code) {
            case 0:
                // A navigation click that the screen does not handle goes back as the back key
                // would.
                if (!activity.onNavigationClick(view)) {
                    activity.onBackPressed();
                }
                return;
            case 1:
                activity.onRightIconClick(view);
                return;
            case 2:
                activity.onCloseIconClick();
                return;
            case 3:
                activity.onExtraClick(view);
                return;
            default:
                activity.onColorIconClick();
        }
    }
}
