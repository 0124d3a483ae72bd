package com.privetra.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

/**
 * Every mode dismisses the dialog; mode only selects a switch branch with the same effect.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final int mode;
    public final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        int i = mode;
        Dialog dialog = this.dialog;
        switch (i) {
            default:
                dialog.dismiss();
                return;
            case 0:
                dialog.dismiss();
                return;
        }
    }

    public DialogDismissListener(AlertDialog alertDialog, int i) {
        this.mode = i;
        this.dialog = alertDialog;
    }
}
