/*
 * Inflates vertical_pro_layout into itself when built from XML, attaching the inflated views as
 * its own children; it keeps no state.
 */
package com.privetra.colors.pur.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.privetra.colors.R;

public class VerticalProgresses extends ConstraintLayout {
    public VerticalProgresses(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vertical_pro_layout, this, true);
    }
}
