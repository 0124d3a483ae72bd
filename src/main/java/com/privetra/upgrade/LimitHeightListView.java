/*
 * A ListView whose height is capped at 160 density-independent pixels, however much room its
 * parent offers.
 */
package com.privetra.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.privetra.support.AppContext;

public class LimitHeightListView extends ListView {

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST 160 × density, e.g. density 2.75 gives
        // 440 px; shorter content still measures smaller.
        int heightSpec = MeasureSpec.makeMeasureSpec(Math.round(
                AppContext.density * 160f),
                View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public LimitHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
