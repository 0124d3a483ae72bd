package com.privetra.account;

import android.app.Activity;
import android.app.AlertDialog;

public abstract class GlobalUserHelper {

    /**
     * Explains a feature before its permission is asked for. Only the positive button runs
     * onConfirm; cancelling or the negative button closes the dialog and does nothing.
     */
    public static void showConfirmDialog(Activity activity, int messageRes, Runnable onConfirm) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, (d, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }
}
