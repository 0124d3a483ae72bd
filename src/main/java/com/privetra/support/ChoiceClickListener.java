/*
 * Click listener that passes every click to its PayChoiceHandler's onChosen; choice 0 and every
 * other choice run the same steps.
 */
package com.privetra.support;

import android.view.View;

import com.privetra.money.pay.PayAppChoosingDialog;

public final class ChoiceClickListener implements View.OnClickListener {
    public final int choice;
    public final Marker13 owner;

    public ChoiceClickListener(PayChoiceHandler handler, int choice) {
        this.choice = choice;
        // Stored under the Marker13 type, so onClick casts it back to PayChoiceHandler before
        // calling it.
        this.owner = handler;
    }

    @Override
    public final void onClick(View view) {
        Marker13 marker;
        int i;
        int i2 = this.choice;
        marker = this.owner;
        switch (i2) {
            case 0:
                i = PayAppChoosingDialog.TYPE_DEFAULT;
                ((PayChoiceHandler) marker).onChosen();
                return;
            default:
                i = PayAppChoosingDialog.TYPE_DEFAULT;
                ((PayChoiceHandler) marker).onChosen();
                return;
        }
    }
}
