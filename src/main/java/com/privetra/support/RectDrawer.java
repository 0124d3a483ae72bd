/*
 * Draws a rectangle centred on the given point, sized from a Rect given at construction or later
 * through setCallback, and grown on every side by count. Bounds are stored as half-extents around
 * the origin, so draw only adds the centre and the count.
 */
package com.privetra.support;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class RectDrawer implements ColorDrawer {
    public Rect bounds;
    public int count;
    public int height = 0;
    public boolean unbounded = false;
    public int width = 0;

    public RectDrawer(Rect rect, boolean z) {
        this.unbounded = z;
        this.height = rect.height();
        if (this.unbounded) {
            this.width = Integer.MAX_VALUE;
        } else {
            this.width = rect.width();
        }
        // Halving uses integer division, so a 101 by 40 rect gives (-50, -20, 50, 20), one pixel
        // narrower. Unbounded sets width to Integer.MAX_VALUE, which gives a half-width of
        // 1073741823.
        this.bounds = new Rect(-(this.width / 2), -(this.height / 2), this.width / 2, this.height / 2);
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, int i, int i2) {
        // A height under 2 makes top and bottom both 0, so the rect is empty and nothing is drawn,
        // even when count is positive.
        if (!this.bounds.isEmpty()) {
            Rect rect = this.bounds;
            canvas.drawRect((rect.left + i) - this.count, (rect.top + i2) - this.count, rect.right + i + this.count, rect.bottom + i2 + this.count, paint);
        }
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final void setCallback(Callback4 boundsProvider) {
        // The provider must be a ViewLocator, and its bounds replace the constructor's, computed
        // the same way.
        Rect bounds = ((ViewLocator) boundsProvider).getBounds();
        this.height = bounds.height();
        if (this.unbounded) {
            this.width = Integer.MAX_VALUE;
        } else {
            this.width = bounds.width();
        }
        this.bounds = new Rect(-(this.width / 2), -(this.height / 2), this.width / 2, this.height / 2);
    }

    @Override
    public final void setCount(int i) {
        this.count = i;
    }
}
