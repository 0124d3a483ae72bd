package com.privetra.support;

import com.privetra.colors.more.rec.RectImageAdapter;
import com.privetra.money.pay.PayUtil;

/**
 * Copies the palette of a recommended image's row, when feature 690 allows it.
 */
public final class ColorHolderTask implements Runnable {
    public final RectImageAdapter.ColorHolder holder;
    public final int kind;

    public ColorHolderTask(RectImageAdapter.ColorHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // A row without an entity or palette has nothing to copy.
        if (holder.entity == null || ListUtils.isEmptyArray(holder.entity.palette)) {
            return;
        }
        if (PayUtil.tryUseFeature(690)) {
            AppUtils.copyJoined(holder.entity.palette);
        }
    }
}
