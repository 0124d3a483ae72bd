/*
 * Builder subclass that passes 0 to its base, sets clipped on I_2 and returns itself from Il.
 */
package com.privetra.support;


public final class ShimmerBuilder extends ShimmerBuilderBase<ShimmerBuilder> {
    public ShimmerBuilder() {
        super(0);
        this.I_2.clipped = true;
    }

    @Override
    public final ShimmerBuilder Il() {
        return this;
    }
}
