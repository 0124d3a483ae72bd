/*
 * Sets up a holo color picker inside a ColorPickerDialog when run. It attaches the SV bar, seeds
 * the old, new and current colors with a fixed default, and installs color-change and dismiss
 * handlers that forward to the ColorCallback. When showOldCenter is set, the new-color view shows
 * the default and the OK button gets a click listener built from the callback, that view and the
 * picker. Run it only once the dialog's views exist, since every view is found with findViewById.
 */
package com.privetra.support;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.privetra.colorpicker.ColorPickerDialog;
import com.larswerkman.holocolorpicker.SVBar;

public final class ColorPickerRunnable2 implements Runnable {

    @Override
    public final void run() {
        ColorPickerDialog dialog = this.dialog;
        ColorPicker colorPicker = dialog.findViewById(R.id.holo_picker);
        SVBar svBar = dialog.findViewById(R.id.holo_sv_bar);

        // This constructor always sets showOldCenter to true, so the preview view and OK button
        // are always wired.
        boolean newCenterColor = this.showOldCenter;
        int defaultColor = this.defaultColor;
        ColorCallback listener = this.listener;
        if (newCenterColor) {
            View newColorView = dialog.findViewById(R.id.new_color);
            Drawable color = ColorPickerDialog.colorDrawable(defaultColor);
            newColorView.setBackground(color);
            View btnOK = dialog.findViewById(R.id.btn_picker_ok);
            // The click listener gets both the preview view and the picker, so it can read the
            // chosen color when OK is pressed.
            DispatchClickListener clickListener = new DispatchClickListener(8, listener, newColorView, colorPicker);
            btnOK.setOnClickListener(clickListener);
        }

        colorPicker.addSVBar(svBar);
        // Old, new and current colors all start at the default, so the picker opens with no
        // visible change between old and new.
        colorPicker.setOldCenterColor(defaultColor);
        colorPicker.setNewCenterColor(defaultColor);
        colorPicker.setColor(defaultColor);
        colorPicker.setShowOldCenterColor(true);
        // The change handler gets the same flag and dialog, so it can keep the preview view in
        // step with the picker.
        colorPicker.setOnColorChangedListener(new ColorEventHandler(dialog, listener, newCenterColor, colorPicker));
        DialogInterface.OnDismissListener dismissListener = new DismissHandler(colorPicker, 2, listener);
        dialog.setOnDismissListener(dismissListener);
    }

    public final ColorPickerDialog dialog;
    public final boolean showOldCenter;
    public final int defaultColor;
    public final ColorCallback listener;

    public ColorPickerRunnable2(ColorPickerDialog dialog, ColorCallback listener) {
        this.dialog = dialog;
        this.showOldCenter = true;
        // -16776961 is the ARGB int 0xFF0000FF, the same as Color.BLUE.
        this.defaultColor = -16776961;
        this.listener = listener;
    }

}
