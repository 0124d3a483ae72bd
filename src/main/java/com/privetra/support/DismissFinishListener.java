package com.privetra.support;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Ends the screen that hosts a LoadingDialog once the dialog goes away, so a dialog-only screen
 * does not stay behind empty.
 */
public final class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final DialogBuilder builder;

    public DismissFinishListener(DialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Only an Activity context can be finished; any other context is left alone.
        if (builder.context instanceof Activity) {
            Activity activity = (Activity) builder.context;
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
