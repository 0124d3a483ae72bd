package com.privetra.support;

import android.widget.CompoundButton;

/**
 * Shows the price that the renewal check box's new state will charge.
 */
public final class CheckedChangeRelay implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final RenewalPriceBinder binder;

    public CheckedChangeRelay(int kind, RenewalPriceBinder binder) {
        this.kind = kind;
        this.binder = binder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        binder.bind(isChecked);
    }
}
