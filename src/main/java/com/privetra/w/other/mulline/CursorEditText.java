package com.privetra.w.other.mulline;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.privetra.support.CursorLineDrawable;
import com.privetra.support.DisplayUtils;

/**
 * Multi-line input whose cursor covers the text of a line, not the extra line spacing: ratio is
 * the line spacing multiplier, and CursorLineDrawable divides the cursor height by it.
 */
public class CursorEditText extends AppCompatEditText {
    /**
     * Line spacing multiplier from the layout, rounded, at least 1.
     */
    public int ratio;

    public CursorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = Math.max(1, Math.round(getLineSpacingMultiplier()));
        // A cursor drawable can be set from code only from Android 10 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(new CursorLineDrawable(this, getCurrentTextColor(), DisplayUtils.dpToPx(2)));
        }
    }
}
