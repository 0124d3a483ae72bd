package com.privetra.support;

import java.util.concurrent.TimeUnit;

/**
 * Tells a repeated press of the same key within 2000 units of unit, such as a second back press
 * that closes the screen.
 */
public final class PressTracker {
    public final TimeUnit unit = TimeUnit.MILLISECONDS;
    public final RewardAdListener2 presses = new RewardAdListener2(2);

    public final boolean pressedAgain(int key, TimeUnit unit) {
        return presses.isQuickRepeat(key, unit);
    }
}
