/*
 * Base seek bar listener that makes touch-start a final no-op and leaves the other callbacks to
 * subclasses.
 */
package com.privetra.support;

import android.widget.SeekBar;

public abstract class OnSeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }
}
