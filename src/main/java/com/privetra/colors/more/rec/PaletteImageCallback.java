/*
 * Runs when an item's image has loaded into its holder, and decides where the item's palette comes
 * from. If the entity already carries a palette, the stored TaskDispatcher runs. Otherwise the
 * palette is generated from the loaded bitmap and handed to a CallbackDispatcher that wraps this
 * callback. A failed load does nothing.
 */
package com.privetra.colors.more.rec;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.privetra.colors.more.MoEntityRec;
import com.privetra.support.CallbackDispatcher;
import com.privetra.support.ImageUtils;
import com.privetra.support.ListUtils;
import com.privetra.support.LoadCallback;
import com.privetra.support.PaletteHelper;
import com.privetra.support.TaskDispatcher;

/**
 * called when the image of a bar is loaded, then its palette is shown or generated
 */
public final class PaletteImageCallback implements LoadCallback {
    public final RectImageAdapter.ColorHolder holder;
    public final TaskDispatcher             loadAction;

    public PaletteImageCallback(RectImageAdapter.ColorHolder holder, MoEntityRec entity) {
        this.holder = holder;
        loadAction = new TaskDispatcher(15, PaletteImageCallback.this);
    }

    @Override
    public final void onSuccess() {
        final RectImageAdapter.ColorHolder holder = this.holder;
        // A stored palette skips generation from the bitmap.
        if (!ListUtils.isEmptyArray(holder.entity.palette)) {
            loadAction.run();
            return;
        }

        // Assumes the image loader placed a BitmapDrawable in the view.
        final Bitmap bitmap = ((BitmapDrawable) holder.imageView.getDrawable()).getBitmap();
        // If the bitmap is not valid, the method returns without a palette.
        if (!ImageUtils.isValid(bitmap)) {
            return;
        }

        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();

        PaletteHelper.generatePalette(bitmap, new CallbackDispatcher(16, this));
    }

    /**
     * Load failures are ignored, so the item simply shows no palette.
     */
    @Override
    public final void onFailure2() {
    }
}
