package com.privetra.support;

import com.privetra.common.base.PCount;

import java.util.HashMap;

public abstract class CountLimits {

    /**
     * Allows the key at most maxCount times within periodDays days; a later put for the same key
     * replaces the earlier limit.
     */
    public static void put(int periodDays, int maxCount, HashMap<PCount.Key, IntPair> limits, PCount.Key key) {
        limits.put(key, new IntPair(periodDays, maxCount));
    }
}
