package com.privetra.support;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

/**
 * The colour picker's default palette: a hue/saturation wheel at full value. The hue follows the
 * angle around the centre and the saturation the distance from it, so the centre is white and the
 * rim fully saturated.
 */
public final class ColorWheelDrawable extends Drawable {
    public final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float radius = radius(bounds);
        if (radius <= 0) {
            return;
        }
        int[] hues = new int[13];
        float[] hsv = {0f, 1f, 1f};
        for (int i = 0; i < hues.length; i++) {
            hsv[0] = (i * 30) % 360;
            hues[i] = Color.HSVToColor(hsv);
        }
        huePaint.setShader(new SweepGradient(cx, cy, hues, null));
        saturationPaint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = radius(bounds);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, huePaint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, saturationPaint);
    }

    /**
     * The colour at (x, y) in bounds coordinates, or 0 (transparent) outside the wheel.
     */
    public final int colorAt(float x, float y) {
        Rect bounds = getBounds();
        float radius = radius(bounds);
        float dx = x - bounds.exactCenterX();
        float dy = y - bounds.exactCenterY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (radius <= 0 || distance > radius) {
            return 0;
        }
        // SweepGradient starts at 3 o'clock and runs clockwise, as atan2 does with y pointing down.
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        return Color.HSVToColor(new float[]{hue, (float) (distance / radius), 1f});
    }

    /**
     * Where the hue and saturation of color lie on the wheel, in bounds coordinates; the value of
     * the colour is not shown by the wheel.
     */
    public final Point pointOf(int color) {
        Rect bounds = getBounds();
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        double angle = Math.toRadians(hsv[0]);
        double distance = hsv[1] * radius(bounds);
        return new Point((int) Math.round(bounds.exactCenterX() + Math.cos(angle) * distance),
                (int) Math.round(bounds.exactCenterY() + Math.sin(angle) * distance));
    }

    private static float radius(Rect bounds) {
        return Math.min(bounds.width(), bounds.height()) / 2f;
    }

    @Override
    public final void setAlpha(int alpha) {
        huePaint.setAlpha(alpha);
        saturationPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        huePaint.setColorFilter(colorFilter);
        saturationPaint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
