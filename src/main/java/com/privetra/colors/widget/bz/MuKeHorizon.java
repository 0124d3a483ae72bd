package com.privetra.colors.widget.bz;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.privetra.support.AppPermissions;

public class MuKeHorizon extends AppCompatTextView {
    public MuKeHorizon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always uses the typeface from AppPermissions.loadAppTypeface().
        setTypeface(AppPermissions.loadAppTypeface());
    }
}
