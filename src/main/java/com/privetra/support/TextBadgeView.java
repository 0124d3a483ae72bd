/*
 * Round-corner view that shows one TextView centered inside it; the three setters pass text, color
 * and size straight to that label.
 */
package com.privetra.support;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privetra.colors.widget.CanSaveBitmapRoundCornerView;

public final class TextBadgeView extends CanSaveBitmapRoundCornerView {
    public TextView label;

    public TextBadgeView(Context context) {
        super(context, null);
        // -2 is wrap content on both axes, so the label sizes to its text and CENTER_IN_PARENT
        // places it in the middle.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        label = new TextView(getContext());
        addView(label, layoutParams);
    }

    public final void setText(String str) {
        label.setText(str);
    }

    public final void setTextColor(int i) {
        label.setTextColor(i);
    }

    public final void setTextSize(float f) {
        label.setTextSize(f);
    }
}
