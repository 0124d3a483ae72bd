/*
 * Dialog listener that passes its stored context and code to ErrorLogger.openWeChat on a click;
 * the dialog and the button pressed are ignored.
 */
package com.privetra.support;

import android.content.Context;
import android.content.DialogInterface;

public final class ContextClickListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final int code;

    public ContextClickListener(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ErrorLogger.openWeChat(this.context, this.code);
    }
}
