/*
 * Draws a color marker: a circle in mode 0 and, in any other mode, an ellipse twice as wide as it
 * is tall. The radius is either given or taken as half the larger side of the bounds, and is
 * refreshed on setCallback; setCount adds to it at draw time.
 */
package com.privetra.support;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class CircleColorDrawer implements ColorDrawer {
    public int count;
    /**
     * The Rect and Callback4 constructors turn any value other than 1 into 0; bounds of 80x40 give
     * radius 40.
     */
    public int mode;
    public int radius;
    public final boolean resizeOnSet;

    public CircleColorDrawer(int radius, int mode) {
        this.mode = mode;
        this.radius = radius;
        this.resizeOnSet = true;
    }

    public CircleColorDrawer(Callback4 callback, int mode) {
        this(mode != 1 ? 0 : 1, ((ViewLocator) callback).getBounds());
    }

    public CircleColorDrawer(int mode, Rect bounds) {
        this(Math.max(bounds.width(), bounds.height()) / 2, mode != 1 ? 0 : 1);
    }

    @Override
    public final void setCallback(Callback4 callback) {
        switch (mode) {
            case 0:
                if (resizeOnSet) {
                    Rect bounds = ((ViewLocator) callback).getBounds();
                    this.radius = Math.max(bounds.width(), bounds.height()) / 2;
                }
                break;
            default:
                if (resizeOnSet) {
                    Rect bounds = ((ViewLocator) callback).getBounds();
                    this.radius = Math.max(bounds.width(), bounds.height()) / 2;
                }
                break;
        }
    }

    @Override
    public final void setCount(int count) {
        switch (mode) {
            case 0:
                this.count = count;
                break;
            default:
                this.count = count;
                break;
        }
    }

    /**
     * Mode 0 reports the diameter; other modes report radius, which is the ellipse's full height
     * when count is 0.
     */
    @Override
    public final int getHeight() {
        switch (mode) {
            case 0:
                return radius * 2;
            default:
                return radius;
        }
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, int x, int y) {
        switch (mode) {
            case 0:
                // Nothing is drawn while radius is 0 or less, as happens with empty bounds.
                if (radius > 0) {
                    canvas.drawCircle((float) x, (float) y, (float) (radius + count), paint);
                }

                break;
            default:
                if (radius > 0) {
                    float r = (float) (radius + count);
                    // At (50,50) with radius 20 and count 0, the oval spans 30..70 across and
                    // 40..60 down.
                    RectF rect = new RectF(x - r, y - r / 2.0f, x + r, y + r / 2.0f);
                    canvas.drawOval(rect, paint);
                }

                break;
        }
    }
}
