/*
 * Relays color picker events to the owning ColorInput. When an index is picked, it shows or hides
 * the callback according to `selected`, hides the magnifier, and submits the index, joined by
 * `AppUtils.joinHexColors`, as the search query. A reset shows the magnifier again. `owner` is
 * cast to ColorInput on every call, so it must be a ColorInput.
 */
package com.privetra.colors.widget.colorinput;

import android.widget.RelativeLayout;

import com.privetra.support.ChangeListener;
import com.privetra.support.AppUtils;

import java.util.Arrays;

public final class ColorInput$PaletteListener implements ChangeListener {
    public final Object owner;
    public boolean selected;

    @Override public final void onVisibilityChanged(int visibility, boolean cropping) {

    }

    @Override public final void onIndexChanged(int index) {
        ((ColorInput) owner).callback.setVisible(selected);
        ((ColorInput) owner).colorPicker.setMagnifierVisibility(false);
        // The single index is wrapped in a one-element list because the join helper takes a list.
        final String colorHex = AppUtils.joinHexColors(Arrays.asList(new Integer[]{index}));
        ((ColorInput) owner).searchView.setQuery(colorHex, true);
    }

    @Override public final void onReset() {
        ((ColorInput) owner).colorPicker.setMagnifierVisibility(true);
    }

    public ColorInput$PaletteListener(RelativeLayout owner) {
        this.owner = owner;
    }
}
