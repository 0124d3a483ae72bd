package com.privetra.colors.widget.txt;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView turned on its side. Direction 0 reads top to bottom (the text is turned a quarter
 * clockwise), direction 1 reads bottom to top. Width and height swap, so wrap_content fits the
 * turned text.
 */
public class VerticalTextView extends AppCompatTextView {
    public static final int TOP_TO_BOTTOM = 0;
    public static final int BOTTOM_TO_TOP = 1;

    public int direction = TOP_TO_BOTTOM;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Any value other than 1 reads top to bottom.
     */
    public void setDirection(int direction) {
        this.direction = direction == BOTTOM_TO_TOP ? BOTTOM_TO_TOP : TOP_TO_BOTTOM;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text is laid out along the view's height, so the specs go in swapped.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        canvas.save();
        if (direction == BOTTOM_TO_TOP) {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        } else {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        }
        // Padding is read in the turned frame: the text's left edge is the view's top edge.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }
}
