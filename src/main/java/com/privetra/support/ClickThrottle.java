package com.privetra.support;

import java.util.concurrent.TimeUnit;

/**
 * Drops a second press of the same key within 2000 units of timeUnit; a third press counts again.
 */
public final class ClickThrottle {
    public final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    public final RewardAdListener2 presses = new RewardAdListener2(2);

    public final boolean shouldThrottle(int key, TimeUnit unit) {
        return presses.isQuickRepeat(key, unit);
    }
}
