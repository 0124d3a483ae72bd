/*
 * Once the container has been laid out with a width of at least 1, sets each TextBadgeView child's
 * corner radius to half the width each item gets, and reports that radius to the callback.
 */
package com.privetra.support;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;


import java.util.List;

public final class LayoutSpacingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LinearLayout container;
    public final List items;
    public final int spacing;
    public final IntCallback callback;

    @Override
    public final void onGlobalLayout() {
        LinearLayout container = this.container;
        int width = container.getWidth();

        if (width >= 1) {
            List items = this.items;
            // Half of the width each item gets once the gaps are taken out
            int radius = (width - (items.size() - 1) * this.spacing) / items.size() / 2;
            if (radius >= 1) {
                for (int childIndex = 0; childIndex < container.getChildCount(); childIndex++) {
                    ((TextBadgeView) container.getChildAt(childIndex)).setCorners(radius);
                    // The callback fires once per child, each time with the same radius.
                    this.callback.onResult(radius);
                }
            }
        }
    }

    public LayoutSpacingListener(LinearLayout container, List items, int spacing, CallbackDispatcher callback) {
        super();
        this.container = container;
        this.items = items;
        this.spacing = spacing;
        this.callback = callback;
    }
}
