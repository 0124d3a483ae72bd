package com.privetra.colors.export;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Always measures as a square, using the spec with the smaller size for both width and height. An
 * unspecified spec bounds nothing, so it counts as the larger.
 */
public class SquareView extends FrameLayout {

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (resolveSize(Integer.MAX_VALUE, widthMeasureSpec) < resolveSize(Integer.MAX_VALUE, heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }
}
