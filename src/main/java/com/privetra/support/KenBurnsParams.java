/*
 * Describes one transition between two rectangles of equal aspect ratio, with the width, height
 * and centre differences computed once up front.
 */
package com.privetra.support;

import android.graphics.RectF;
import android.view.animation.Interpolator;

import com.flaviofaria.kenburnsview.IncompatibleRatioException;

public final class KenBurnsParams {

    public final RectF startRect, endRect;

    /**
     * A scratch rectangle allocated once per instance; nothing here writes to it.
     */
    public final RectF currentRect = new RectF();

    public final long duration;

    public final Interpolator interpolator;

    public final float widthDelta;

    public final float heightDelta;

    public final float centerXDelta;

    public final float centerYDelta;

    public KenBurnsParams(RectF startRect, RectF endRect, long duration, Interpolator interpolator) {
        // Throws IncompatibleRatioException before any field is set when
        // ErrorLogger.sameAspectRatio rejects the pair.
        if (!ErrorLogger.sameAspectRatio(startRect, endRect))
            throw new IncompatibleRatioException();

        this.startRect = startRect;
        this.endRect = endRect;

        this.duration = duration;
        this.interpolator = interpolator;

        // Start 100x50 centred at (50,25) and end 200x100 centred at (100,50) give deltas 100, 50,
        // 50 and 25.
        widthDelta = endRect.width() - startRect.width();
        heightDelta = endRect.height() - startRect.height();
        centerXDelta = endRect.centerX() - startRect.centerX();
        centerYDelta = endRect.centerY() - startRect.centerY();
    }
}
