/*
 * Dialog button listener that reports a fixed boolean to a BooleanCallback. The value depends on
 * the code given at construction, not on the button the dialog reports.
 */
package com.privetra.support;

import android.content.DialogInterface;


public final class DialogClickListener5 implements DialogInterface.OnClickListener {
    public final int which;
    public final BooleanCallback owner;

    public DialogClickListener5(BooleanCallback owner, int which) {
        this.which = which;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mapping: codes 1 and 2 report false, while 0 and any value outside 0–2 report true; the
        // dialog's own which argument is ignored.
        switch (this.which) {
            case 0: {
                BooleanCallback callback = this.owner;
                callback.onResult(true);
                break;
            }
            case 1: {
                BooleanCallback callback = this.owner;
                callback.onResult(false);
                break;
            }
            case 2: {
                BooleanCallback callback = this.owner;
                callback.onResult(false);
                break;
            }
            default: {
                BooleanCallback callback = this.owner;
                callback.onResult(true);
                break;
            }
        }
    }


}
