/*
 * Callback for CameraPaletteActivity that takes a picked color, shows its formatted hex text in
 * the given TextView, stores it on the activity and tints the pick button with it.
 */
package com.privetra.support;

import android.widget.TextView;

import com.privetra.colors.camera.CameraPaletteActivity;

public final class PaletteCountConsumer implements Callback3 {
    public final CameraPaletteActivity activity;
    public final TextView countView;

    public PaletteCountConsumer(CameraPaletteActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public final void onEvent(Object obj) {
        // Throws if the event is not a non-null Integer.
        Integer color = (Integer) obj;
        CameraPaletteActivity activity = this.activity;
        activity.getClass();
        String text = AppUtils.formatColor(BytesUtils.formatHexColor(color), false);
        this.countView.setText(text);
        // The color value itself is stored as selectedIndex.
        activity.selectedIndex = color;
        ViewColors.apply(activity.pickButton, color);
    }
}
