/*
 * Click handler for a dialog's confirm button that commits a pending selection and passes on the
 * name typed into the dialog.
 */
package com.privetra.support;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public final class ConfirmClickListener implements View.OnClickListener {
    public final List items;
    public final TextCallback listener;
    public final List selected;
    public final AlertDialog dialog;
    public final View dialogView;

    public ConfirmClickListener(ArrayList items, ArrayList selected, AlertDialog dialog, TextCallback listener, View dialogView) {
        this.items = items;
        this.selected = selected;
        this.dialog = dialog;
        this.listener = listener;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(View v) {
        // An empty or null item list only shows a toast, and the dialog stays open.
        if (ListUtils.isEmptyCollection(this.items)) {
            Toaster.showShortToastRes(R.string.share_choose_nothing);
        } else {
            // The shared selected list is overwritten in place before the dialog closes, so the
            // listener already sees the new selection.
            this.selected.clear();
            this.selected.addAll(this.items);
            this.dialog.dismiss();
            // The name is read from the dialog's own view and trimmed of surrounding whitespace.
            String nameText = ((EditText) this.dialogView.findViewById(R.id.ac_clb_et))
                    .getText().toString().trim();
            this.listener.onText(nameText);
        }
    }
}
