package com.privetra.support;

import android.view.View;

/**
 * Runs once a collection card's snapshot has been shared. Kind 0 shows again the header, content
 * and footer that were hidden for the poster snapshot; the card snapshot hides nothing.
 */
public final class ShareTask implements Runnable {
    public final ColorItemViewHolder owner;
    public final int kind;

    public ShareTask(ColorItemViewHolder owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            View[] views = {owner.headerView, owner.contentView, owner.footerView};
            for (View view : views) {
                view.setAlpha(1.0f);
            }
        }
    }
}
