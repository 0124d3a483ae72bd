/*
 * Click listener that logs a page-tracking event picked by the color index, then copies the bound
 * TextView's content.
 */
package com.privetra.support;

import android.view.View;
import android.widget.TextView;

import com.privetra.colors.pur.PurColorActivity;
import com.privetra.colors.pur.PurColorTracking;

public final class ColorTextClickListener implements View.OnClickListener {
    public final int colorIndex;
    public final TextView textView;

    public ColorTextClickListener(TextView textView, int colorIndex) {
        this.colorIndex = colorIndex;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        int i;
        int i2 = this.colorIndex;
        TextView textView = this.textView;
        // Index 0 logs 220 and index 1 logs 221; any other index, negatives included, logs 222.
        // Every branch then copies the same TextView.
        switch (i2) {
            case 0:
                i = PurColorActivity.defaultIndex;
                PurColorTracking.trackPage(220);
                AppUtils.copyTextViewContent(textView);
                return;
            case 1:
                i = PurColorActivity.defaultIndex;
                PurColorTracking.trackPage(221);
                AppUtils.copyTextViewContent(textView);
                return;
            default:
                i = PurColorActivity.defaultIndex;
                PurColorTracking.trackPage(222);
                AppUtils.copyTextViewContent(textView);
                return;
        }
    }
}
