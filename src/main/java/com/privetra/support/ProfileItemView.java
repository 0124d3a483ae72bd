package com.privetra.support;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * One answer button of the colour-name game: a dot, the colour name and a hint dot. The left dot
 * turns to the colour once the name was guessed, and starts each round in defaultColor; the hint
 * dot shows the colour only in hint mode.
 */
public final class ProfileItemView extends LinearLayout {
    /**
     * Colour of a dot not yet guessed.
     */
    public static int defaultColor = Color.parseColor("#BDBDBD");
    /**
     * Shape of the left dot, tinted per colour; loaded with the first view.
     */
    public static Drawable iconDrawable;
    /**
     * Shape of the hint dot, tinted per colour; loaded with the first view.
     */
    public static Drawable iconAltDrawable;

    public final ImageView iconView;
    /**
     * The same view as iconView: its background carries the guessed colour.
     */
    public final View leftIcon;
    public final TextView titleView;
    public final ImageView rightIcon;

    public ProfileItemView(Context context) {
        super(context);
        if (iconDrawable == null) {
            iconDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_color_dot);
            iconAltDrawable = AppCompatResources.getDrawable(context, R.drawable.badge_bg);
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.card_bg);
        int gap = DisplayUtils.dpToPx(4);
        setPadding(gap, gap, gap, gap);
        int dot = DisplayUtils.dpToPx(12);

        iconView = new ImageView(context);
        iconView.setBackground(BitmapUtils.tintDrawable(iconDrawable, defaultColor));
        leftIcon = iconView;
        addView(iconView, new LayoutParams(dot, dot));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleParams.leftMargin = gap;
        titleParams.rightMargin = gap;
        addView(titleView, titleParams);

        rightIcon = new ImageView(context);
        rightIcon.setBackground(BitmapUtils.tintDrawable(iconAltDrawable, Color.WHITE));
        addView(rightIcon, new LayoutParams(dot, dot));
    }
}
