package com.privetra.support;

import android.view.View;

/**
 * A simple class containing a view and its textual hierarchy location.
 */
public final class ViewPath {

    public final View view;
    public String path;

    public ViewPath(View view, String path) {
        this.view = view;
        this.path = path;
    }

    public ViewPath(ViewPath source) {
        this.view = source.view;
        this.path = source.path;
    }

    @Override
    public final String toString() {
        return Toaster.describeView(view);
    }
}
