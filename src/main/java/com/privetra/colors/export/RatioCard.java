/*
 * A CardView that measures as a square until a width to height ratio is set. After that it
 * measures with the given specs, while its layout height is fixed from the ratio.
 */
package com.privetra.colors.export;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

public class RatioCard extends CardView {

    /**
     * A negative value means no ratio has been set yet, which selects square measuring.
     */
    public float ratio = -1;

    public RatioCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio < 0) {
            // Uses the spec with the smaller size for both dimensions; an unspecified one bounds
            // nothing.
            if (resolveSize(Integer.MAX_VALUE, widthMeasureSpec) < resolveSize(Integer.MAX_VALUE, heightMeasureSpec)) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            } else {
                super.onMeasure(heightMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setWidthHeightFactor(float factor) {
        this.ratio = factor;

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Uses the last measured width, so 1080 wide at 16:9 gives 1080 / 1.78 ≈ 607. Before any
        // measure the width is 0, so the height becomes 0.
        float height = getMeasuredWidth() / factor;
        layoutParams.height = (int) height;
        setLayoutParams(layoutParams);
    }
}
