/*
 * Immutable holder of one TargetAnimator, set once by the constructor.
 */
package com.privetra.support;

public final class GjHolder {
    public final TargetAnimator value;

    public GjHolder(TargetAnimator targetAnimator) {
        this.value = targetAnimator;
    }
}
