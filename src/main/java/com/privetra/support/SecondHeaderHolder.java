package com.privetra.support;

import android.graphics.Color;
import android.view.View;

import com.privetra.colors.morandi.MorandiAdapter;

/**
 * The second header row of the Morandi list: the same six cards as the first header, mirrored.
 * The row sits at the end with space above it, the cards round their top corners, their overlays
 * run the gradient the other way, and taps go to the adapter's bottom callback.
 */
public final class SecondHeaderHolder extends ColorCardHolder {

    public final MorandiAdapter adapter;

    public SecondHeaderHolder(MorandiAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;
        super.container.setPadding(0, sixtyPx, 0, 0);
        // 8388613 is Gravity.END.
        super.container.setGravity(8388613);
    }

    @Override
    public final int[] createGradient(int startColor, String hex) {
        // Color.parseColor throws IllegalArgumentException for an unparseable hex.
        return new int[]{Color.parseColor(hex), startColor};
    }

    @Override
    public final IntCallback getCardData() {
        return adapter.bottomCallback;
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
        // 3 rounds only the top corners; the first header uses 5.
        return 3;
    }
}
