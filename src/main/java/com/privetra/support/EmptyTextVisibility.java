/*
 * Text watcher that keeps a view in step with the watched text: visible while the text has at
 * least one character, GONE, so taking no layout space, once it is empty.
 */
package com.privetra.support;

import android.view.View;

public final class EmptyTextVisibility extends BaseTextWatcher {
    public final View view;

    public EmptyTextVisibility(final View view) {
        super();
        this.view = view;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        int visibility = View.VISIBLE;
        if (s.length() <= 0) {
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
    }
}
