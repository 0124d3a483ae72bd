/*
 * One-shot layout listener that gives a SavingCircle a square size once layout has happened.
 */
package com.privetra.support;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.privetra.colors.pur.saving.SavingCircle;

public final class SizeApplier implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int size;
    public final SavingCircle view;

    public SizeApplier(SavingCircle savingCircle, int i) {
        this.view = savingCircle;
        this.size = i;
    }

    @Override
    public final void onGlobalLayout() {
        SavingCircle savingCircle = this.view;
        // The listener unregisters itself first so later layout passes don't run it again. Width
        // and height both get size.
        savingCircle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams layoutParams = savingCircle.getLayoutParams();
        layoutParams.width = this.size;
        layoutParams.height = this.size;
    }
}
