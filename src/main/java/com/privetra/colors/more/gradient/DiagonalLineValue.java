/*
 * Draws formatted color strings along the diagonal of the padded content area. The first string
 * goes in the top-left corner, the last in the bottom-right, and the rest are centered at evenly
 * spaced points between them. onSizeChanged stores the content size, and setTexts stores the
 * formatted strings and requests a redraw. onDraw lays the strings out from both.
 */
package com.privetra.colors.more.gradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.privetra.support.AppUtils;
import com.privetra.support.DisplayUtils;
import com.privetra.support.ListUtils;

public class DiagonalLineValue extends View {

    public final TextPaint textPaint = new TextPaint();
    public final Rect textBounds = new Rect();

    public String texts[];
    public Paint.FontMetricsInt fontMetrics;
    public int width;
    public int height;


    public DiagonalLineValue(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(1f, 1f, 1f, Color.BLACK);
        textPaint.setTextSize(DisplayUtils.spToPx(7));
        // Metrics are read once here, so the baseline math in onDraw assumes the text size is not
        // changed afterwards.
        fontMetrics = textPaint.getFontMetricsInt();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ListUtils.isEmptyArray(texts)) {
            return;
        }

        int size = texts.length;
        // A single string would make the size - 1 divisor zero, so at least two are needed.
        if (size < 2) {
            return;
        }

        for (int ii = 0; ii < texts.length; ii++) {
            String text = texts[ii];
            // Integer division truncates before the multiply. With width 100 and four strings the
            // step is 33, giving points at 0, 33 and 66; the last string uses the corner case
            // instead.
            int xInit = (width / (size - 1)) * ii;
            int yInit = (height / (size - 1)) * ii;

            int textWidthPlus = -0;
            int textHeightPlus = -0;

            int textWidth = (int) textPaint.measureText(text) + textWidthPlus;
            int textHeight = (int) textPaint.getTextSize() + textHeightPlus;

            if (ii == 0) {
                //左上
                textBounds.set(0, 0, textWidth, textHeight);
            } else if (ii == size - 1) {
                //右下
                textBounds.set(width - textWidthPlus - textWidth, height - textHeight - textHeightPlus, width - textWidthPlus, height - textHeightPlus);
            } else {
                //中间
                textBounds.set(xInit - textWidth / 2, yInit - textHeight / 2,
                        xInit + textWidth / 2, yInit + textHeight / 2);
            }


            // Centers the metric box vertically in the bounds. fontMetrics.top is negative, so
            // subtracting it moves the baseline down from the top edge.
            int baseline = textBounds.top + (textBounds.bottom - textBounds.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

            // Center alignment makes x the middle of the text. Padding is added back here because
            // width and height exclude it.
            canvas.drawText(text, textBounds.centerX() + getPaddingLeft(), baseline + getPaddingTop(), textPaint);

        }

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        width = w - horizontalPadding;
        height = h - verticalPadding;
    }

    public void setTexts(String[] texts) {
        // Null or empty input keeps the previous strings and skips the redraw.
        if (ListUtils.isEmptyArray(texts)) {
            return;
        }
        this.texts = new String[texts.length];
        for (int i = 0; i < texts.length; i++) {
            this.texts[i] = AppUtils.formatColor(texts[i], false);
        }
        invalidate();
    }

}
