/*
 * Handles a click by first dismissing the owning ToastView through the window manager. Depending
 * on the flag set at construction, it then shows a confirmation dialog about the color or opens
 * the color mode dialog. Both dialogs use the context passed in, not the view's context.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public final class UseDialogClickListener implements View.OnClickListener {
    public final boolean showDialog;
    public final ToastView owner;
    public final Context context;

    public UseDialogClickListener(ToastView owner, boolean showDialog, ContextWrapper context) {
        this.owner = owner;
        this.showDialog = showDialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        WindowManager windowManager = (WindowManager) owner.getContext().getSystemService(Context.WINDOW_SERVICE);
        owner.dismiss(windowManager);

        if (showDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.color_for_use);
            // The positive button uses DialogClickListener7 with code 2, which does nothing
            // further, so the dialog's default dismissal on click closes it.
            builder.setPositiveButton(context.getString(R.string.continue0), new DialogClickListener7(2));

            AlertDialog dialog = builder.create();
            AppUtils.showSafely(dialog, "UseFor");
            // getButton can return null if the dialog was never shown, so the text color is set
            // only when a button exists.
            TextView button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (button != null) {
                button.setTextColor(Color.BLACK);
            }
        } else {
            AppUtils.showColorModeDialog(context);
        }
    }
}
