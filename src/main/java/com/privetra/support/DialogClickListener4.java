/*
 * Click handler that runs a task, dismisses its dialog, then reports a boolean result to a
 * callback. Mode 0 reports true and every other mode reports false. Both paths keep the same
 * order: the action runs first, then the dialog closes, and only then does the callback hear the
 * outcome.
 */
package com.privetra.support;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogClickListener4 implements View.OnClickListener {

    public final Runnable action;
    public final Dialog dialog;
    public final CallbackDispatcher listener;
    public final int mode;

    public DialogClickListener4(TaskRunnable runnable, AlertDialog alertDialog, CallbackDispatcher deletePostDialogCallback, int mode) {
        this.mode = mode;
        this.action = runnable;
        this.dialog = alertDialog;
        this.listener = deletePostDialogCallback;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                action.run();
                dialog.dismiss();
                listener.onResult(true);
                return;
            default:
                action.run();
                dialog.dismiss();
                listener.onResult(false);
                return;
        }
    }
}
