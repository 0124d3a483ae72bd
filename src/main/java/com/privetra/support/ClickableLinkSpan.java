/*
 * Text span whose look depends on mode: mode 0 draws in ClickableTextView.LINK_COLOR and any other
 * mode in ACTION_COLOR, underlined in both cases; clicking only dereferences the text view.
 */
package com.privetra.support;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.privetra.money.setting.ClickableTextView;

public final class ClickableLinkSpan extends ClickableSpan {
    public final int mode;
    public final ClickableTextView textView;

    public ClickableLinkSpan(ClickableTextView textView, int mode) {
        super();
        this.mode = mode;
        this.textView = textView;
    }

    @Override
    public final void onClick(View widget) {

        // In both branches the getClass() call only forces a NullPointerException when textView is
        // null; mode selects nothing else on click.
        switch (mode) {
            default:
                final int LINK_COLOR = ClickableTextView.LINK_COLOR;
                textView.getClass();
                break;
            case 0:
                textView.getClass();
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch (mode) {
            default:
                // The base call applies the paint's default link styling first, so the color and
                // underline set afterwards override it rather than being overwritten.
                super.updateDrawState(ds);
                final int ACTION_COLOR = ClickableTextView.ACTION_COLOR;
                ds.setColor(ACTION_COLOR);
                ds.setUnderlineText(true);
                break;
            case 0:
                // Mode 0 follows the same order as the other branch: base styling first, then the
                // link color and underline.
                super.updateDrawState(ds);
                final int LINK_COLOR = ClickableTextView.LINK_COLOR;
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(true);
                break;
        }

    }
}
