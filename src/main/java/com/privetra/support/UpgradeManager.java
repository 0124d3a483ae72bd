package com.privetra.support;

public abstract class UpgradeManager {
    /**
     * The user closed an upgrade that may be skipped, so it is not offered again before the next
     * check interval.
     */
    public static void onDialogClosed() {
        VersionChecker.recordCheckTime();
    }
}
