/*
 * Margin layout params that also carry a pixel dimension read from the DimensionLayoutParams
 * styleable attributes.
 */
package com.privetra.support;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.privetra.w.colorcard.R;

public final class DimensionLayoutParams extends android.view.ViewGroup.MarginLayoutParams {

    public int dimension;

    public DimensionLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DimensionLayoutParams);
        // Reads styleable index 1 as pixels; -1 means the attribute is absent.
        this.dimension = array.getDimensionPixelSize(1, -1);
        array.recycle();
    }

    public DimensionLayoutParams() {
        // -1 is MATCH_PARENT, so both width and height fill the parent.
        super(-1, -1);
    }

    public DimensionLayoutParams(ViewGroup.LayoutParams params) {
        super(params);
    }

}
