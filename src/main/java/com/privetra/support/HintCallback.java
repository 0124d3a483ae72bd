/*
 * Runnable that either sets the sync hint text with a dot on a ColorCollectionView (action 0) or
 * records event 652 (any other action).
 */
package com.privetra.support;

import com.privetra.colors.screen.ColorCollectionView;

public final class HintCallback implements Runnable {

    public final ColorCollectionView owner;
    public final int actionId;

    public HintCallback(ColorCollectionView owner, int actionId) {
        this.actionId = actionId;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (actionId) {
            case 0:
                final String first = owner.getContext().getString(R.string.sync_hint);
                owner.hintText.setTextWithDot(first);
                return;
            default:
                // Every nonzero actionId ends up here.
                ColorCollectionView.trackEvent(652);
        }
    }
}
