/*
 * Confirms a text-entry dialog: on click it trims the EditText content, dismisses the AlertDialog
 * and only then hands the trimmed text to the callback. The two constructors differ only in
 * parameter order and in the mode they record. Both modes pass the trimmed text on even when it is
 * empty.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;


public final class DialogConfirmListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final TextCallback callback;
    public final EditText input;

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        TextCallback callback = this.callback;
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                EditText input = this.input;
                Editable text = input.getText();
                String trim = text.toString().trim();
                TextUtils.isEmpty(trim);
                // Example: input "  red " gives "red", while input of only spaces gives "" and the
                // callback still receives it.
                dialog.dismiss();
                callback.onText(trim);
                break;
            case 1:
            default:
                EditText input2 = this.input;
                Editable text1 = input2.getText();
                String value = text1.toString().trim();
                dialog.dismiss();
                callback.onText(value);
        }
    }

    public DialogConfirmListener(EditText input, AlertDialog dialog, TextCallback callback) {
        this.mode = 0;
        this.input = input;
        this.dialog = dialog;
        this.callback = callback;
    }

    public DialogConfirmListener(AlertDialog dialog, MultiCallback callback, EditText input) {
        this.mode = 1;
        this.dialog = dialog;
        // The MultiCallback is stored in the TextCallback field, which compiles only because
        // MultiCallback is a TextCallback.
        this.callback = callback;
        this.input = input;
    }
}
