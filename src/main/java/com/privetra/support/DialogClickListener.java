/*
 * Handles a dialog button press in one of two modes. Mode 0 passes the EditText's trimmed text to
 * a TextCallback. Any other mode calls ErrorLogger.requireVip with the activity, a fixed message
 * and the runnable.
 */
package com.privetra.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.privetra.colors.game.NameGameActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final Object target;
    public final Object argument;
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0 -> ((TextCallback) target)
                    .onText(((EditText) argument).getText().toString().trim());
            default -> {
                Activity activity = (Activity) target;
                Runnable runnable = (Runnable) argument;
                Drawable drawable = NameGameActivity.hintIcon;
                ErrorLogger.requireVip(
                        activity,
                        "登录，登记的分数可兑换会员(兑换功能还在开发中)~",
                        runnable,
                        null
                );
            }
        }
    }

    /**
     * The types of target and argument must match the mode: a TextCallback and an EditText for 0,
     * otherwise an Activity and a Runnable. A mismatch throws ClassCastException only when the
     * button is pressed.
     */
    public DialogClickListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }
}
