/*
 * A text view that applies the app-wide typeface from AppUtils when inflated and otherwise behaves
 * as AppCompatTextView.
 */
package com.privetra.colors.widget.bz;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.privetra.support.AppUtils;

public class MuKeHorizon extends AppCompatTextView {
    public MuKeHorizon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always uses the typeface from AppUtils.loadAppTypeface().
        setTypeface(AppUtils.loadAppTypeface());
    }
}
