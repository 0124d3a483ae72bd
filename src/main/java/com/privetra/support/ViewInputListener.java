package com.privetra.support;

import android.view.View;

/**
 * An XEditText input listener that refreshes targetView whenever the text changes.
 */
public final class ViewInputListener implements InputListener {
    public final View targetView;

    public ViewInputListener(View targetView) {
        this.targetView = targetView;
    }
}
