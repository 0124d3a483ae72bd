/*
 * Click handler that marks the clicked view as selected within a LinearLayout and applies a stored
 * alpha to a target view, both through ColorFavorites. Both modes make the same two calls.
 */
package com.privetra.support;

import android.view.View;
import android.widget.LinearLayout;

public final class LayoutClickListener implements View.OnClickListener {

    public final int mode;
    public final LinearLayout layout;
    public final float alpha;
    public final View view;
    public LayoutClickListener(LinearLayout view, View view2, float f, int mode) {
        this.mode = mode;
        this.layout = view;
        this.view = view2;
        this.alpha = f;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // The view that was clicked is passed here, not the stored target field of the
                // same name.
                ColorFavorites.updateSelection(layout, view);
                ColorFavorites.applyAlpha(this.view, this.alpha);
                return;
            default:
                ColorFavorites.updateSelection(layout, view);
                ColorFavorites.applyAlpha(this.view, this.alpha);
                return;
        }
    }
}
