package com.privetra.support;

import com.facebook.shimmer.Shimmer$Builder;

/**
 * Builder that starts with clipping enabled and returns itself from Il.
 */
public final class ShimmerBuilder extends Shimmer$Builder {
    public ShimmerBuilder() {
        super(0);
        ((PaintStyle) this.I_2).clipped = true;
    }

    @Override
    public final Shimmer$Builder Il() {
        return this;
    }
}
