package com.privetra.colors.pur.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privetra.colors.R;

/**
 * Inflates circles_pro_layout into itself. color, the colour last shown, starts at 0.
 */
public class CircleProgresses extends ConstraintLayout {
    public int color = 0;

    public CircleProgresses(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.circles_pro_layout, this, true);
    }
}
