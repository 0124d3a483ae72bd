package com.privetra.support;

import android.view.View;

/**
 * Immutable record of a view with its position and selected state.
 */
public final class ViewEntry {

    public final View view;
    public final int position;
    public final boolean selected;

    public ViewEntry(View view, int position, boolean selected) {
        this.view = view;
        this.position = position;
        this.selected = selected;
    }
}
