/*
 * Solid-color cursor drawable for a CursorEditText, with the given color and intrinsic width,
 * whose height is rescaled by the editor's ratio on every bounds change.
 */
package com.privetra.support;

import android.graphics.drawable.ShapeDrawable;

import com.privetra.w.other.mulline.CursorEditText;

public final class CursorLineDrawable extends ShapeDrawable {
    public final CursorEditText editText;

    public CursorLineDrawable(CursorEditText text, int cursorColor, int width)  {
        this.editText = text;
        setDither(false);
        getPaint().setColor(cursorColor);
        setIntrinsicWidth(width);
    }

    // Shrinks the cursor height by the editor's ratio, keeping its top edge.
    @Override
    public final void setBounds(int left, int top, int right, int bottom) {
        // Integer division: bounds 10..50 with ratio 2 give bottom 30, and a zero ratio throws
        // ArithmeticException.
        super.setBounds(left, top, right, ((bottom - top) / this.editText.ratio) + top);
    }
}
