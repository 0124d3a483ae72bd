package com.privetra.support;

import java.util.concurrent.TimeUnit;

/**
 * Ignores a second request under the same key within 2000 units of timeUnit.
 */
public final class ThrottleGuard {
    public final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    public final RewardAdListener2 requests = new RewardAdListener2(2);

    public final boolean isThrottled(int key, TimeUnit unit) {
        return requests.isQuickRepeat(key, unit);
    }
}
