package com.privetra.colors.export;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Always measures as a square, using the smaller of the two specs for both width and height.
 */
public class SquareView extends FrameLayout {

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthMeasureSpec < heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
}
