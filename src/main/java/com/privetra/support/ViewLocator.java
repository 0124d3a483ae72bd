/*
 * Reports a view's position relative to its window as a bounds rectangle or a center point, both
 * computed from getLocationInWindow on each call.
 */
package com.privetra.support;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public final class ViewLocator implements Callback4 {

    public final View view;

    public ViewLocator(View view) {
        this.view = view;
    }

    public final Rect getBounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Uses measured sizes, which can differ from laid-out sizes before layout has run.
        return new Rect(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    public final Point getCenter() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Integer division truncates, so width 101 at x 10 gives center x 60.
        int centerX = location[0] + view.getWidth() / 2;
        return new Point(centerX, location[1] + view.getHeight() / 2);
    }
}
