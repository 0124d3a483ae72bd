package com.privetra.support;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * One falling flake of a SnowFlakesLayout. It keeps the params and margins it was placed with, and
 * startX/startY, where it stood when it was handed to a PhysicsLayout.
 */
public final class SnowFlakeView extends ImageView {
    public RelativeLayout.LayoutParams layoutParams;
    public int marginLeft;
    public int marginTop;
    public int startX;
    public int startY;

    public SnowFlakeView(Context context) {
        super(context);
    }
}
