package com.privetra.support;

/**
 * Hears a tap on one of the icons a FloatingIconView draws.
 */
public interface MarkerInterface2 {
    void onSettingItemClicked();
}
