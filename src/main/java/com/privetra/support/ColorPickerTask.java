/*
 * Runnable that carries one of three ColorPickerView actions chosen by kind. Kind 0 tells the
 * listener picking started, and kind 1 gives the listener pickedColor. Any other kind reapplies
 * the current color with the flag set and restores the saved selector state. The listener steps
 * are skipped when no listener is set.
 */
package com.privetra.support;

import com.privetra.colorpicker.ColorPickerView;

public final class ColorPickerTask implements Runnable {
    public final int kind;
    public final ColorPickerView pickerView;

    public ColorPickerTask(ColorPickerView colorPickerView, int opcode) {
        kind = opcode;
        pickerView = colorPickerView;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChangeListener listener = pickerView.listener;
                if (listener != null) {
                    listener.onPickStarted();
                }
                return;
            }
            case 1: {
                ChangeListener listener = pickerView.listener;
                if (listener != null) {
                    listener.onColorPicked(pickerView.pickedColor);
                }
                return;
            }
            default:
                pickerView.setColor(pickerView.getColor(), true);
                pickerView.restoreSelector(pickerView.selectorState);
                return;
        }
    }
}
