package com.privetra.support;

import java.util.List;

/**
 * Kuaishou interstitial ads of the last load, and the hash of the activity they were loaded for.
 */
public final class AdSlot2 {
    public List ads;
    public int activityHash = -2;
}
