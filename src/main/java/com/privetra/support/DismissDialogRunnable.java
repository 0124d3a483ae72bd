/*
 * Runnable that dismisses the held AlertDialog when run.
 */
package com.privetra.support;

import android.app.AlertDialog;

public final class DismissDialogRunnable implements Runnable {

    public final int action;
    public final AlertDialog dialog;

    public DismissDialogRunnable(AlertDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Every action value, including values not listed, reaches the same dismiss() call, so
        // action does not change what happens.
        switch (action) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
                break;
            }
        }
    }
}
