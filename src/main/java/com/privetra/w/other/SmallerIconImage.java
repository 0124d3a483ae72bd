package com.privetra.w.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.privetra.support.LayoutListener;

/**
 * Image view that draws its icon smaller than the view: once laid out, LayoutListener (kind 5)
 * sets bounds to the centred 60% of the view, and the drawable is drawn there. Until then it draws
 * like a plain ImageView.
 */
public class SmallerIconImage extends AppCompatImageView {
    public Rect bounds;

    public SmallerIconImage(Context context) {
        this(context, null);
    }

    public SmallerIconImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(5, this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (bounds == null || drawable == null) {
            super.onDraw(canvas);
            return;
        }
        drawable.setBounds(bounds);
        drawable.draw(canvas);
    }
}
