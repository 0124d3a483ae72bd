/*
 * Card holder bound to a MorandiAdapter that supplies the view ids, two-color gradient, round mode
 * and card data ColorCardHolder asks for.
 */
package com.privetra.support;

import android.graphics.Color;
import android.view.View;

import com.privetra.colors.morandi.MorandiAdapter;

public final class MorandiAdapterHolder extends ColorCardHolder {

    public final MorandiAdapter adapter;

    public MorandiAdapterHolder(MorandiAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        // Bottom padding of sixtyPx and gravity 8388611, which is Gravity.START, align the card
        // contents to the start edge.
        super.container.setPadding(0, 0, 0, sixtyPx);
        super.container.setGravity(8388611);
    }

    @Override
    public final int[] createGradient(int startColor, String hex) {
        // Gradient runs from startColor to the parsed hex color, and parseColor throws
        // IllegalArgumentException on a malformed string.
        return new int[]{startColor, Color.parseColor(hex)};
    }

    @Override
    public final IntCallback getCardData() {
        // Card data comes from the adapter's topCallback, read on each call.
        return adapter.topCallback;
    }

    @Override
    public final int getOverlayViewId() {
        return R.id.card_overlay;
    }

    @Override
    public final int getCardViewId() {
        return R.id.card_view;
    }

    @Override
    public final int getRoundMode() {
        return 5;
    }
}
