/*
 * Draws a circular progress ring: a full background circle, then a progress arc that starts at the
 * top and sweeps clockwise by `progress/maxValue` of 360 degrees, with prefix, text and suffix
 * centered inside. `init` reads styled attributes by index. `onMeasure` forces a square view, and
 * `onSizeChanged` derives the radius and text size that `onDraw` uses. Each setter updates its
 * field and paint, then invalidates.
 */
package com.privetra.colors.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.privetra.colors.R;

public class CircleProgress extends View {
    /**
     * Reused on every draw instead of being allocated there.
     */
    public final RectF arcRect = new RectF();
    public Paint progressPaint;
    public Paint backgroundPaint;
    public TextPaint textPaint;
    /**
     * Same units as `maxValue`; it is not clamped.
     */
    public float progress = 0;
    public int progressColor;
    public int backgroundColor;
    public float strokeWidth;
    public float backgroundWidth;
    public boolean roundCap;
    public float maxValue;
    /**
     * Stays 0 until the first size change, so nothing visible is drawn before layout.
     */
    public float radius;
    public int textColor=0xFF000000;
    public float textSize=18.0f;
    public String text="";
    public String suffix="";
    public String prefix="";
    /**
     * Passed as the default style attribute when reading attributes.
     */
    public final int defStyleAttr=0;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context, attrs);
        init(context, attrs);
    }


    /**
     * Attributes are read by fixed index into `mainStyleableIds`, so the indices must match that
     * array's order. Missing attributes fall back to the given defaults.
     */
    public final void init(Context context, AttributeSet attrs) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs,
            R.styleable.mainStyleableIds, defStyleAttr, 0);

        progressColor = obtainStyledAttributes.getColor(4, Color.BLUE);
        backgroundColor = obtainStyledAttributes.getColor(0, Color.LTGRAY);
        // Widths are read as plain floats in dp and scaled by density below; 3 at density 2
        // becomes 6 px.
        strokeWidth = obtainStyledAttributes.getFloat(8, 3);
        backgroundWidth = obtainStyledAttributes.getFloat(1, 2);
        roundCap = obtainStyledAttributes.getBoolean(7, true);
        maxValue = obtainStyledAttributes.getFloat(2, 100f);

        textColor = obtainStyledAttributes.getColor(6, 0xFF000000);
        // This value only lasts until `onSizeChanged` overwrites `textSize` from the radius.
        textSize = obtainStyledAttributes.getDimension(10, 30);

        // `getString` can return null for absent attributes; `onDraw` turns a null prefix or
        // suffix into "".
        suffix = obtainStyledAttributes.getString(9);
        prefix = obtainStyledAttributes.getString(3);
        text = obtainStyledAttributes.getString(5);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(progressColor);
        // Only this last style takes effect, so both paints draw outlines.
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth * getResources().getDisplayMetrics().density);
        if (roundCap) {
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            progressPaint.setStrokeCap(Paint.Cap.BUTT);
        }

        // Masking to 24 bits drops alpha, so attribute colors become opaque: 0x80FF0000 becomes
        // "#FF0000". The int setters keep alpha.
        String hexColorProgress = String.format("#%06X", 0xFFFFFF & progressColor);
        progressPaint.setColor(Color.parseColor(hexColorProgress));

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(backgroundWidth * getResources().getDisplayMetrics().density);
        backgroundPaint.setStrokeCap(Paint.Cap.SQUARE);

        String hexColorBackground = String.format("#%06X", 0xFFFFFF & backgroundColor);
        backgroundPaint.setColor(Color.parseColor(hexColorBackground));

        // The typed array is not read after this.
        obtainStyledAttributes.recycle();

        textPaint = new TextPaint();
        textPaint.setColor(textColor);

        String hexColorText = String.format("#%06X", 0xFFFFFF & textColor);
        textPaint.setColor(Color.parseColor(hexColorText));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
    }



    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring is inset by a third of the radius. A 300 px view gives radius 150, pad 50, and
        // a ring box from 50 to 250.
        final float pad = radius /3;
        arcRect.set(pad, pad, 2*radius-pad, 2*radius-pad);
        canvas.drawArc(arcRect, 0, 360, false, backgroundPaint);
        // A start of 270 degrees is the top. Progress 25 of 100 sweeps 90 degrees. Assumes
        // `maxValue` is nonzero.
        canvas.drawArc(arcRect, 270, 360 * (progress / getMaxValue()), false, progressPaint);

        // Normalises null or empty affixes, so concatenation never yields "null".
        suffix = TextUtils.isEmpty(suffix) ? "" : suffix;
        prefix = TextUtils.isEmpty(prefix) ? "" : prefix;
        String text = prefix + this.text + suffix;
        // Text is drawn only when the main text is non-empty; prefix and suffix alone never
        // appear.
        if (!TextUtils.isEmpty(this.text)) {
            // Ascent is negative, so this sum is minus the glyph height. Width stands in for
            // height because the view is square. For width 300, ascent -80 and descent 20, the sum
            // is -60 and the baseline is 180.
            float textHeight = textPaint.descent() + textPaint.ascent();
            float textBaseline = (getWidth() - textHeight) / 2.0f;
            canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2.0f, textBaseline, textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec modes are ignored, and the smaller spec size is used for both sides; a 400x300
        // spec gives 300x300.
        final int min = Math.min(
            MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec)
        );
        setMeasuredDimension(min, min);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For 300x300 the radius is 150 and the text size is 150/4*3 = 112.5 px, overriding the
        // attribute.
        radius = Math.min(w, h) / 2f;
        textSize = radius / 4f*3f;
        textPaint.setTextSize(textSize);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Colors only the ring; the View background is left untouched. Alpha is kept.
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        invalidate();
    }

    public void setBackgroundWidth(float backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
        // The width is in dp and scaled by density, as in `init`.
        backgroundPaint.setStrokeWidth(backgroundWidth * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setStrokeWidthDimension(float width) {
        this.strokeWidth = width;
        progressPaint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        invalidate();
    }

    /**
     * The value is truncated toward zero: 42.9 shows as "42".
     */
    public void setText(float progress) {
        setText(String.valueOf((int) progress));
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * `Color.parseColor` throws IllegalArgumentException on an unparsable string. The
     * `backgroundColor` field is left unchanged.
     */
    public void setBackgroundColor(String hexColor) {
        backgroundPaint.setColor(Color.parseColor(hexColor));
        invalidate();
    }

    public void setProgressColor(String hexColor) {
        progressPaint.setColor(Color.parseColor(hexColor));
        invalidate();
    }

    public void setTextColor(String hexColor) {
        textPaint.setColor(Color.parseColor(hexColor));
        invalidate();
    }

    public float getBackgroundWidth() {
        return backgroundWidth;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public String getPrefix() {
        return prefix;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * For example, 30 of a max of 120 gives 25.
     */
    public float getProgressPercentage() {
        return progress / getMaxValue() * 100f;
    }

    public float getStrokeWidthDimension() {
        return strokeWidth;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }
}
