/*
 * Dialog click listener that runs its stored callback. Every action value, 0 to 5 and the default,
 * does the same thing, so action has no effect on what happens.
 */
package com.privetra.support;

import android.content.DialogInterface;

public final class ClickAction implements DialogInterface.OnClickListener {

    public final int action;
    public final Runnable callback;

    public ClickAction(int action, Runnable callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The callback must be non-null, or any click throws NullPointerException.
        switch(this.action) {
            case 0:
                this.callback.run();
                break;
            case 1:
                this.callback.run();
                break;
            case 2:
                this.callback.run();
                break;
            case 3:
                this.callback.run();
                break;
            case 4:
                this.callback.run();
                break;
            case 5:
                this.callback.run();
                break;
            default:
                this.callback.run();
        }
    }
}
