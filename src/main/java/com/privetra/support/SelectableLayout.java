/*
 * LinearLayout carrying a public id array and a selected flag for callers to set and read.
 */
package com.privetra.support;

import android.content.Context;
import android.widget.LinearLayout;

public final class SelectableLayout extends LinearLayout {

    public int[] ids;

    public boolean selected;

    public SelectableLayout(Context context) {
        super(context);
    }
}
