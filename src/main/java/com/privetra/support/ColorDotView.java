/*
 * Draws a teardrop-shaped marker in the paint color, red until setColor changes it. Two circles
 * and a square overlap to form the shape, which is rotated 225 degrees about a pivot. Its size
 * scales with screen density through radius, and the view always measures as a square 3.6 radii
 * wide.
 */
package com.privetra.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class ColorDotView extends View {

    public final AtomicInteger size = new AtomicInteger();
    public final Point pivot = new Point();
    public final Rect bounds = new Rect();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int radius = Math.round(10 * DisplayUtils.density);

    public ColorDotView(final Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);
        // With radius 10 (density 1), the view is 36x36 and the pivot sits at (20,20), the
        // square's far corner.
        size.set((int) (radius * 3.6F));
        pivot.x = pivot.y = radius * 2;
        bounds.set(0, 0, radius * 2, radius * 2);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        canvas.translate(-(int) (radius * 0.2D), -(int) (radius * 1.46D));
        canvas.rotate(225F, pivot.x, pivot.y);
        // The circles are centered on the midpoints of the square's right and bottom edges, which
        // rounds those sides. The corner at (0,0) stays sharp, and the 225-degree turn about the
        // pivot makes it point straight down.
        canvas.drawCircle(radius * 2, radius, radius, paint);
        canvas.drawCircle(radius, radius * 2, radius, paint);
        canvas.drawRect(bounds, paint);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's size specs are ignored; the size comes only from radius.
        setMeasuredDimension(size.get(), size.get());
    }

    public void setColor(final int color) {
        paint.setColor(color);
        invalidate();
    }
}
