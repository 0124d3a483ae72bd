/*
 * Draws a loaded bitmap in an ImageView, cross-fading from the old drawable when asked. The
 * constructor decides whether a fade runs and keeps the placeholder only in that case. Each draw
 * works out how far the fade has got from the uptime clock, paints the placeholder under the
 * bitmap at partial alpha, and schedules another frame until the fade ends. setAlpha and
 * onBoundsChange pass changes on to the placeholder so both layers line up.
 */
package com.privetra.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.ImageView;

/**
 * The drawable a loaded image is shown with. Being a BitmapDrawable, it gives the bitmap back to
 * whoever reads the ImageView. An image that did not come from memory fades in over the
 * placeholder; with debugging on, a corner mark tells where it came from: green memory, yellow
 * disk, red network.
 */
public final class ImageDrawables extends BitmapDrawable {
    /**
     * Paints the debugging mark.
     */
    public static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A float, so the progress division is not integer division: 100 ms after the start gives 0.5.
     */
    public static final float FADE_MILLIS = 200f;

    public final boolean debugging;
    public final float density;
    public final Picasso.LoadedFrom loadedFrom;
    public Drawable placeholder;
    public boolean fading;
    public long fadeStart;
    /**
     * The alpha callers asked for. The fade scales it each frame and then restores it.
     */
    public int alpha = 0xFF;

    public ImageDrawables(Context context, Bitmap bitmap, Drawable placeholder, Picasso.LoadedFrom loadedFrom,
                          boolean noFade, boolean debugging) {
        super(context.getResources(), bitmap);
        this.debugging = debugging;
        this.density = context.getResources().getDisplayMetrics().density;
        this.loadedFrom = loadedFrom;
        // With noFade or a memory hit, fading stays false and no placeholder is kept, so the first
        // draw shows the full bitmap.
        if (!noFade && loadedFrom != Picasso.LoadedFrom.MEMORY) {
            this.placeholder = placeholder;
            this.fading = true;
            this.fadeStart = SystemClock.uptimeMillis();
        }
    }

    /**
     * A running placeholder animation is stopped before the image takes its place.
     */
    public static void setBitmap(ImageView target, Context context, Bitmap bitmap, Picasso.LoadedFrom loadedFrom,
                                 boolean noFade, boolean debugging) {
        Drawable placeholder = target.getDrawable();
        if (placeholder instanceof Animatable) {
            ((Animatable) placeholder).stop();
        }
        target.setImageDrawable(new ImageDrawables(context, bitmap, placeholder, loadedFrom, noFade, debugging));
    }

    @Override
    public void draw(Canvas canvas) {
        // For example, 50 ms after fadeStart gives 0.25. Without a fade, progress is 1.
        float progress = fading ? (SystemClock.uptimeMillis() - fadeStart) / FADE_MILLIS : 1f;
        if (progress >= 1f) {
            // Once the fade ends, the placeholder is released and later frames take this branch at
            // once.
            fading = false;
            placeholder = null;
            super.draw(canvas);
        } else {
            if (placeholder != null) {
                placeholder.draw(canvas);
            }
            // At 0.5 progress and alpha 255 the bitmap is drawn at 127. Restoring it afterwards
            // keeps the stored alpha unchanged, and invalidateSelf asks for the next frame.
            super.setAlpha((int) (alpha * progress));
            super.draw(canvas);
            super.setAlpha(alpha);
            invalidateSelf();
        }
        if (debugging) {
            Rect bounds = getBounds();
            // The mark is a right triangle with 12 dp legs in the top-left corner.
            float size = 12 * density;
            Path mark = new Path();
            mark.moveTo(bounds.left, bounds.top);
            mark.lineTo(bounds.left + size, bounds.top);
            mark.lineTo(bounds.left, bounds.top + size);
            mark.close();
            PAINT.setColor(loadedFrom == Picasso.LoadedFrom.MEMORY ? Color.GREEN
                    : loadedFrom == Picasso.LoadedFrom.DISK ? Color.YELLOW : Color.RED);
            canvas.drawPath(mark, PAINT);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (placeholder != null) {
            placeholder.setAlpha(alpha);
        }
        super.setAlpha(alpha);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (placeholder != null) {
            // Keeps the placeholder drawn over the same area as the image during the fade.
            placeholder.setBounds(bounds);
        }
        super.onBoundsChange(bounds);
    }
}
