/*
 * Handles clicks on a PantongAdapter row: mode 0 records event 211 and copies the holder's entity
 * value to the clipboard, and any other mode records event 212 and copies the text of the clicked
 * view.
 */
package com.privetra.support;

import android.view.View;
import android.widget.TextView;

import com.privetra.colors.pur.pantong.PantongAdapter;

public final class ColorClickListener implements View.OnClickListener {
    public final int mode;
    public final PantongAdapter.ColorHolder holder;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        PantongAdapter.ColorHolder colorHolder = this.holder;

        switch (mode) {
            case 0:
                colorHolder.adapter.recordEvent(211);
                AppUtils.copyToClipboard(colorHolder.entity.getValue());
                return;
            default:
                colorHolder.adapter.recordEvent(212);
                // Any mode but 0 casts the clicked view, so this listener must only be attached to
                // a TextView there.
                AppUtils.copyTextViewContent((TextView) view);
                return;
        }
    }

    public ColorClickListener(PantongAdapter.ColorHolder colorHolder, int viewType) {
        this.mode = viewType;
        this.holder = colorHolder;
    }
}
