/*
 * Handles clicks on the buttons of a text-entry dialog on the create screen, one instance per
 * button. Mode 0 confirms by passing the trimmed input to the callback; any other mode cancels by
 * passing null. Both paths hide the soft keyboard and dismiss the dialog before calling back, so
 * the callback runs with the dialog already gone.
 */
package com.privetra.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.privetra.colors.more.create.CreateActivity;
import com.privetra.w.input.XEditText;

public final class DialogClickListener6 implements View.OnClickListener {

    /**
     * 0 selects the confirm path; every other value selects cancel.
     */
    public final int mode;

    public final Activity activity;

    public final XEditText editText;

    public final AlertDialog dialog;

    public final TextCallback callback;

    public DialogClickListener6(CreateActivity createActivity, XEditText xEditText, AlertDialog alertDialog, CreateActivityCallbacks textCallback, int i) {
        this.mode = i;
        this.activity = createActivity;
        this.editText = xEditText;
        this.dialog = alertDialog;
        this.callback = textCallback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Activity activity = this.activity;
                XEditText xEditText = this.editText;
                AlertDialog alertDialog = this.dialog;
                TextCallback textCallback = this.callback;
                ListUtils.hideKeyboard(activity, xEditText);
                alertDialog.dismiss();
                textCallback.onText(this.editText.getTextTrimmed());
                return;
            default:
                Activity activity2 = this.activity;
                XEditText xEditText2 = this.editText;
                AlertDialog alertDialog2 = this.dialog;
                TextCallback textCallback2 = this.callback;
                ListUtils.hideKeyboard(activity2, xEditText2);
                alertDialog2.dismiss();
                textCallback2.onText(null);
                return;
        }
    }
}
