/*
 * Collects the parts of a dialog for one context: title, message, neutral text, positive and
 * negative listeners, a boolean callback and an optional custom view.
 */
package com.privetra.support;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public final class DialogBuilder {
    public CharSequence message;

    public CharSequence title;
    public CharSequence neutralText;
    public boolean cancelable;

    public ResultListener negativeButton;
    public ResultListener positiveButton;

    public BoolCallbackWrapper listener;
    public View customView;

    public final Context context;
    public Dialog dialog;

    public DialogBuilder(Context context) {
        this.context = context;
        // This is the only default set here; every other field starts null until it is assigned.
        this.cancelable = true;
    }
}
