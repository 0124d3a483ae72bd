/*
 * Keeps an int value between 0 and max and turns it into two things: a thumb position along the
 * padded bar, and, through colorAt, a colour blended linearly between neighbouring gradient seeds.
 * Touches go through moveTo, which converts an x coordinate into a value and reports changes.
 * setColor sets the value from a colour's hue instead. onDraw builds the gradient shader lazily,
 * and the shader is cleared whenever the seeds or the size change, so it keeps matching the
 * current width.
 */
package com.privetra.w.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privetra.support.DisplayUtils;
import com.privetra.support.PaletteListener;

/**
 * Slider over a colour gradient. The value runs from 0 to android:max (100 when not set); each
 * drag reports onChange(value, true, colour under the thumb). The gradient is set with
 * setColorSeedsSimple; until then a bar with max 360 shows the hue circle and any other bar runs
 * from black to white.
 */
public class ColorSeekBar extends View {
    public static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Colours spread evenly along the bar from left to right; colorAt needs two or more.
     */
    public int[] colorSeeds;
    public final int max;
    public int value;
    public PaletteListener listener;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barRect = new RectF();
    public final float barHeight = DisplayUtils.dpToPx(6);
    public final float thumbRadius = DisplayUtils.dpToPx(10);

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int maxValue = attrs == null ? 100 : attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
        // Kept at least 1, because colorAt, onDraw and moveTo all divide by max.
        max = Math.max(1, maxValue);
        if (max == 360) {
            colorSeeds = new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
        } else {
            colorSeeds = new int[]{Color.BLACK, Color.WHITE};
        }
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
        thumbBorderPaint.setColor(Color.WHITE);
    }

    /**
     * Replaces the gradient; a single colour is drawn as a flat bar.
     */
    public void setColorSeedsSimple(int[] seeds) {
        if (seeds == null || seeds.length == 0) {
            return;
        }
        // LinearGradient needs two or more colours, so a single seed is doubled. Cloning keeps
        // later writes to the caller's array off the bar, and clearing the shader makes onDraw
        // rebuild it from the new seeds.
        colorSeeds = seeds.length == 1 ? new int[]{seeds[0], seeds[0]} : seeds.clone();
        barPaint.setShader(null);
        invalidate();
    }

    public void setOnColorChangeListener(PaletteListener listener) {
        this.listener = listener;
    }

    /**
     * Moves the thumb of the hue bar to the colour's hue and reports it as onChange(value, false,
     * colour under the thumb).
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Example: cyan has hue 180, which gives value 180 with max 360 and round(50) = 50 with
        // max 100.
        value = Math.round(hsv[0] / 360f * max);
        invalidate();
        if (listener != null) {
            listener.onChange(value, false, colorAt());
        }
    }

    /**
     * Colour of the gradient at the current value.
     */
    private int colorAt() {
        // Example on the hue bar: value 90 gives position 90/360 * 6 = 1.5, so index 1 and
        // fraction 0.5, halfway from yellow to green, which is (128, 255, 0) after rounding.
        float position = value / (float) max * (colorSeeds.length - 1);
        // The cap keeps index + 1 in range when value equals max: position 6 gives index 5 and
        // fraction 1, which is exactly the last seed.
        int index = Math.min((int) position, colorSeeds.length - 2);
        float fraction = position - index;
        int from = colorSeeds[index];
        int to = colorSeeds[index + 1];
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's end points depend on the width, so onDraw rebuilds it.
        barPaint.setShader(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both ends of the bar are inset by the thumb radius, so the thumb stays inside the view
        // at 0 and at max.
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float centerY = getHeight() / 2f;
        barRect.set(left, centerY - barHeight / 2f, right, centerY + barHeight / 2f);
        if (barPaint.getShader() == null) {
            barPaint.setShader(new LinearGradient(left, 0, right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(barRect, barHeight / 2f, barHeight / 2f, barPaint);

        float x = left + (right - left) * value / max;
        thumbPaint.setColor(colorAt());
        canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
        // Inset by half the stroke width so the white ring lies within the thumb's radius.
        canvas.drawCircle(x, centerY, thumbRadius - thumbBorderPaint.getStrokeWidth() / 2f, thumbBorderPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent must not take the drag, for example a scrolling panel.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        // A bar with no width reads every touch as 0. Example: left 30, right 330 and x 180 give
        // fraction 0.5, which is 50 with max 100; touches past either end clamp to 0 or max.
        float fraction = right <= left ? 0f : (x - left) / (right - left);
        int newValue = Math.round(Math.max(0f, Math.min(1f, fraction)) * max);
        // An unchanged value skips the redraw and the listener, so a drag that stays within one
        // step reports nothing.
        if (newValue == value) {
            return;
        }
        value = newValue;
        invalidate();
        if (listener != null) {
            listener.onChange(value, true, colorAt());
        }
    }
}
