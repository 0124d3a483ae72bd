package com.privetra.support;

import android.app.Dialog;

/**
 * Shows a dialog through AppUtils.showSafely, tagged with the dialog's own class name.
 */
public abstract class DialogUtils {

    public static void show(Dialog dialog) {
        AppUtils.showSafely(dialog, dialog.getClass().getSimpleName());
    }
}
