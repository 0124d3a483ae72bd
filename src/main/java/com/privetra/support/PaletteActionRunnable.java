/*
 * Runs one of five actions on a ColorPaletteActivity, chosen by the constructor's action number:
 * exporting the palette, logging one of three event ids, or centring the colour picker.
 */
package com.privetra.support;

import android.graphics.Point;

import com.privetra.colorpicker.ColorPickerView;
import com.privetra.colors.image.ColorPaletteActivity;

public final class PaletteActionRunnable implements Runnable {
    public final ColorPaletteActivity activity;
    public final int action;

    @Override
    public final void run() {
        int i = action;
        ColorPaletteActivity activity = this.activity;
        switch (i) {
            case 0: {
                activity.exportPalette();
                return;
            }
            case 1: {
                activity.trackEvent(341);
                return;
            }
            case 2: {
                activity.trackEvent(138);
                return;
            }
            // Centres the selector from the picker's current size, so 1080 by 600 gives (540,
            // 300), then picks the colour there; before layout the size is 0, giving (0, 0).
            case 3: {
                ColorPickerView picker = activity.colorPicker;
                int sx = picker.getWidth() / 2;
                int sy = activity.colorPicker.getHeight() / 2;
                picker.moveSelectorTo(sx, sy);
                picker.pickColorAt(new Point(sx, sy));
                return;
            }
            // Any action other than 0 to 3 logs event 152.
            default: {
                activity.trackEvent(152);
                return;
            }
        }
    }

    public PaletteActionRunnable(ColorPaletteActivity activity, int action2) {
        action = action2;
        this.activity = activity;
    }
}
