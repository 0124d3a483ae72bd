/*
 * Applies one color to a ColorPickerView when run. The mode only decides what happens when
 * applyColor throws IllegalAccessException: mode 0 ignores it silently, and any other mode prints
 * the stack trace.
 */
package com.privetra.support;

import com.privetra.colorpicker.ColorPickerView;

public final class ColorPickerRunnable implements Runnable {
    public final ColorPickerView view;
    public final int value;
    public final int mode;

    public ColorPickerRunnable(ColorPickerView colorPickerView, int value, int mode) {
        this.mode = mode;
        this.view = colorPickerView;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ColorPickerView colorPickerView = this.view;
        int color = this.value;
        switch (mode) {
            case 0:
                try {
                    colorPickerView.applyColor(color);
                } catch (IllegalAccessException ignored) {
                    // failure is silently ignored in this mode
                }
                return;
            // Every mode other than 0 lands here, and in either branch the runnable returns
            // normally after a failure.
            default:
                try {
                    colorPickerView.applyColor(color);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
