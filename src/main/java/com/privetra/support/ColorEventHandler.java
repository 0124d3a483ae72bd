/*
 * Listens to a ColorPicker and, while showNewColor is set, repaints the dialog's new_color view
 * with a drawable of each colour the picker reports. The flag is fixed at construction, so a
 * handler built with false never touches the swatch.
 */
package com.privetra.support;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.privetra.colorpicker.ColorPickerDialog;

/**
 * Follows the dialog's colour wheel: while the new-colour swatch is shown it is repainted with
 * every change.
 */
public final class ColorEventHandler implements ColorPicker.OnColorChangedListener {
    public final ColorPickerDialog dialog;
    public final ColorCallback callback;
    public final boolean showNewColor;
    public final ColorPicker picker;

    public ColorEventHandler(ColorPickerDialog dialog, ColorCallback callback, boolean showNewColor, ColorPicker picker) {
        this.dialog = dialog;
        this.callback = callback;
        this.showNewColor = showNewColor;
        this.picker = picker;
    }

    @Override
    public final void onColorChanged(int color) {
        if (showNewColor) {
            // The swatch is looked up on every change, so the dialog must already hold a new_color
            // view when colours start arriving.
            dialog.findViewById(R.id.new_color).setBackground(ColorPickerDialog.colorDrawable(color));
        }
    }
}
