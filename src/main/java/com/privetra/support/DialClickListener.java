package com.privetra.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The "call" button of the customer service dialog: it opens the phone's dialer. Mode 1 is the
 * only mode used.
 */
public final class DialClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final int mode;

    public DialClickListener(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"));
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without a dialer gets a toast instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toaster.showShortToast("没有可以拨号的应用");
        }
    }
}
