package com.privetra.support;

import android.widget.Toast;

/**
 * Shows a text toast when run; post it to the main thread. Length 1 is long, any other short.
 * Kind 1, the only kind used, is a plain text toast.
 */
public final class ToastTask implements Runnable {
    public final int length;
    public final int kind;
    public final String text;

    public ToastTask(int length, int kind, String text) {
        this.length = length;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        Toast toast = Toast.makeText(ErrorLogger.appContext, text, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        // When queueing is off, the previous toast is cancelled so only the newest one shows.
        if (!UiDefaults.allowQueue) {
            if (UiDefaults.currentToast != null) {
                UiDefaults.currentToast.cancel();
            }
            UiDefaults.currentToast = toast;
        }
        toast.show();
    }
}
