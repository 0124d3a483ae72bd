package com.privetra.support;

import android.graphics.Point;
import android.view.View;

/**
 * Reveal animations around a touch: press hides the touched view, release shows the target again.
 */
public interface RecorderContract extends PaymentSession {
    void onPress(View view, Point point, long duration, GjHolder holder);

    void onRelease(TargetAnimator target, Point point, long duration, GjHolder holder);
}
