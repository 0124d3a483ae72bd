/*
 * Click handler that dismisses an AlertDialog and runs an action, with kind choosing the order of
 * those two steps.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Runnable action;
    public final AlertDialog dialog;
    public final int kind;

    public DismissClickListener(AlertDialog alertDialog, Runnable runnable, int i) {
        this.kind = i;
        this.dialog = alertDialog;
        this.action = runnable;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 dismiss before running the action. Any other kind, including the fixed 2
        // set by the second constructor, runs the action while the dialog is still showing.
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                this.action.run();
                return;
            case 1:
                this.dialog.dismiss();
                this.action.run();
                return;
            default:
                this.action.run();
                this.dialog.dismiss();
                return;
        }
    }

    public DismissClickListener(ActivityActionTask activityActionTask, AlertDialog alertDialog) {
        this.kind = 2;
        this.action = activityActionTask;
        this.dialog = alertDialog;
    }
}
