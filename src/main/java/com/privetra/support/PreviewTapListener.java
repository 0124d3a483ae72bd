package com.privetra.support;

import android.view.View;

import com.privetra.colors.more.mul.preview.MSPreview;

/**
 * Clicks in the multi-colour preview dialog. Mode 0 (a tap on the preview) lays the paper
 * texture over the colours or takes it off again; mode 1 switches between stripes and tiles.
 */
public final class PreviewTapListener implements View.OnClickListener {
    public final MSPreview preview;
    public final MultiColorCallbacks callbacks;
    public final int mode;

    public PreviewTapListener(MSPreview preview, MultiColorCallbacks callbacks, int mode) {
        this.preview = preview;
        this.callbacks = callbacks;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        MSPreview preview = this.preview;
        switch (mode) {
            case 0: {
                boolean textured = !preview.stripeView.textured;
                preview.stripeView.textured = textured;
                preview.tileView.textured = textured;
                preview.stripeView.invalidate();
                preview.tileView.invalidate();
                return;
            }
            default: {
                boolean tiles = preview.tileView.getVisibility() != View.VISIBLE;
                preview.tileView.setVisibility(tiles ? View.VISIBLE : View.GONE);
                preview.stripeView.setVisibility(tiles ? View.GONE : View.VISIBLE);
                return;
            }
        }
    }
}
