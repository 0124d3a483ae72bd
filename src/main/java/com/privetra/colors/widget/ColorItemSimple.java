/*
 * A FrameLayout that shows one color as a filled circle with a circular touch ripple; the
 * constructors only pass through, so setColor gives the view its look.
 */
package com.privetra.colors.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 1.设置圆形背景
 * 2.设置波动效果
 * 3.无文本显示
 * 4.有点击动画
 * */
public class ColorItemSimple extends FrameLayout {

    public static final int DEFAULT_ZERO = 0;

    public void setColor(int color) {
        // The mask only limits the ripple to the oval shape; its opaque color is not what is
        // shown.
        GradientDrawable maskDrawable = new GradientDrawable();
        maskDrawable.setShape(GradientDrawable.OVAL);
        maskDrawable.setColor(Color.BLACK);

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Halving the HSV value darkens the ripple against the fill, e.g. a value of 0.8 becomes
        // 0.4 while hue and saturation stay.
        hsv[2] *= 0.5f;
        ColorStateList stateList = ColorStateList.valueOf(Color.HSVToColor(hsv));
        setForeground(new RippleDrawable(stateList, null, maskDrawable));

        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        setBackground(background);
    }

    private void setChecked(boolean checked) {
    }

    public ColorItemSimple(Context context) {
        super(context);
    }

    public ColorItemSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
