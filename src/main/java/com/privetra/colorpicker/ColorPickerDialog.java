package com.privetra.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.privetra.colors.R;
import com.privetra.support.ColorCallback;
import com.privetra.support.ColorPickerRunnable2;

/**
 * Dialog around the HoloColorPicker wheel and its saturation/value bar, with a swatch of the new
 * colour and an OK button. ColorPickerRunnable2 wires the views once the content is set.
 */
public final class ColorPickerDialog extends Dialog {
    public static final int DEFAULT_FLAGS = 0;

    public ColorPickerDialog(Context context, ColorCallback callback) {
        super(context);
        setContentView(R.layout.dialog_color_picker);
        new ColorPickerRunnable2(this, callback).run();
    }

    /**
     * A round swatch of the colour, as the dialog shows new colours.
     */
    public static Drawable colorDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
