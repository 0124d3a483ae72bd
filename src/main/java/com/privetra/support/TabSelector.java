/*
 * Highlights the chosen TextView among a LinearLayout's children. The match turns white and bold,
 * and every other child turns gray and normal. Both switch branches apply the same styling for any
 * type value.
 */
package com.privetra.support;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class TabSelector implements ItemSelectListener {
    public final int type;
    public final LinearLayout container;

    public TabSelector(LinearLayout linearLayout, int type) {
        this.type = type;
        this.container = linearLayout;
    }

    /**
     * The match is by reference, so obj must be the child view itself. Null or any other object
     * leaves every child gray. A child that is not a TextView makes the cast throw.
     */
    public final void select(Object obj) {
        int i2;
        TextView textView;
        switch (this.type) {
            case 0:
                for (i2 = 0; i2 < this.container.getChildCount(); i2++) {
                    textView = (TextView) this.container.getChildAt(i2);
                    // -1 is 0xFFFFFFFF, opaque white, and -7829368 is 0xFF888888, a mid gray.
                    // Typeface style 1 is bold and 0 is normal.
                    textView.setTextColor(textView == obj ? -1 : -7829368);
                    textView.setTypeface(null, textView == obj ? 1 : 0);
                }
                return;
            default:
                for (i2 = 0; i2 < this.container.getChildCount(); i2++) {
                    textView = (TextView) this.container.getChildAt(i2);
                    textView.setTextColor(textView == obj ? -1 : -7829368);
                    textView.setTypeface(null, textView == obj ? 1 : 0);
                }
                return;
        }
    }
}
